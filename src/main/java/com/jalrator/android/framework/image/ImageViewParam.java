/*
 * Holds the display and loading settings of one ZImageView. applyAttributes fills them from XML
 * attributes and the view's setters change them. ZImageView reads the fields directly when it
 * builds its drawee hierarchy and on each load, which is why they are package-private with no
 * accessors.
 */
package com.jalrator.android.framework.image;

import android.content.res.TypedArray;
import android.widget.ImageView;

import com.jalrator.android.framework.R;

class ImageViewParam {
    /**
     * Indexed by the integer value of the zScaleType and zPlaceholderScaleType attributes, so 0 is
     * FIT_XY and 5 is CENTER_CROP; a value outside 0-6 throws ArrayIndexOutOfBoundsException.
     */
    static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP; //缩放方式
    int placeholderRes = 0;    //占位图
    ImageView.ScaleType placeholderScaleType = ImageView.ScaleType.CENTER_CROP;
    float aspectRatio = 0;  //图片宽高比
    boolean asCircle = false;   //是否以圆圈的方式显示图片
    boolean asRoundRect = false;    //是否以圆角的方式显示图片
    int roundRectRadius = 0;
    int borderColor = 0;    //当asCircle或者asRoundRect为true时，设置rgb边框的颜色
    int borderWidth = 0;    //当asCircle或者asRoundRect为true时，设置rgb边框的宽度
    /**
     * Read from ZImage when the object is created, so a view made before ZImage.initialize gets 0
     * here and loads without resize options.
     */
    int resizeWidth = ZImage.getDefaultWidth();
    int resizeHeight = ZImage.getDefaultHeight();
    /**
     * A positive value makes ZImageView's load listener size the layout so that the image's longer
     * side equals this many pixels.
     */
    int fixedSize = 0;  //固定大小
    /**
     * process类型标志位，目前有以下四种类型，取值分别为：
     * 0---没有；1---模糊；2---阴影；3---镜像
     */
    int processor = 0;

    /**
     * Per-view override; when it is null, ZImageView.resolveUri falls back to ZImage's default
     * interceptor.
     */
    UriInterceptor uriInterceptor;
    OnImageLoadedListener loadedListener;

    /**
     * Each attribute falls back to the field's current value, so defaults survive when an
     * attribute is absent.
     */
    void applyAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.ZImageView_zScaleType)) {
            // The hasValue guard keeps the CENTER_CROP default when the attribute is missing,
            // because the fallback 0 would map to FIT_XY.
            int id = a.getInt(R.styleable.ZImageView_zScaleType, 0);
            scaleType = ImageViewParam.SCALE_TYPES[id];
        }
        placeholderRes = a.getResourceId(R.styleable.ZImageView_zPlaceholder, placeholderRes);
        if (a.hasValue(R.styleable.ZImageView_zPlaceholderScaleType)) {
            int id = a.getInt(R.styleable.ZImageView_zPlaceholderScaleType, 0);
            placeholderScaleType = ImageViewParam.SCALE_TYPES[id];
        }
        // Unlike the other attributes, a missing ratio resets the field to 0 instead of keeping
        // its current value.
        aspectRatio = a.getFloat(R.styleable.ZImageView_zRatio, 0.f);
        asCircle = a.getBoolean(R.styleable.ZImageView_zAsCircle, asCircle);
        asRoundRect = a.getBoolean(R.styleable.ZImageView_zAsRoundRect, asRoundRect);
        roundRectRadius = a.getDimensionPixelSize(R.styleable.ZImageView_zRoundRectRadius, roundRectRadius);
        borderColor = a.getColor(R.styleable.ZImageView_zBorderColor, borderColor);
        borderWidth = a.getDimensionPixelSize(R.styleable.ZImageView_zBorderWidth, borderWidth);
        resizeWidth = a.getDimensionPixelSize(R.styleable.ZImageView_zResizeWidth, resizeWidth);
        resizeHeight = a.getDimensionPixelSize(R.styleable.ZImageView_zResizeHeight, resizeHeight);
        processor = a.getInt(R.styleable.ZImageView_zProcessor, processor);
    }
}
