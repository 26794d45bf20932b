/*
 * Fresco drawee view whose look and loading are driven by an ImageViewParam. The constructor fills
 * the params from XML and builds a drawee hierarchy with scale type, placeholder, failure image
 * and rounding; setters update the params and, where it applies, the hierarchy. setImageUri passes
 * the URL through a UriInterceptor. loadUri then turns the result into an ImageRequest with cache
 * level, resize and postprocessor, and sets a controller whose listener notifies the
 * OnImageLoadedListener and applies fixedSize. Fresco must be initialized, through
 * ZImage.initialize, before a view is created.
 */
package com.jalrator.android.framework.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrator.android.framework.R;
import com.jalrator.android.framework.data.util.NetworkStatus;
import com.jalrator.android.framework.image.internal.processor.BlurPostprocessor;
import com.jalrator.android.framework.image.internal.processor.MirrorPostprocessor;
import com.jalrator.android.framework.image.internal.processor.ShadowPostprocessor;

public class ZImageView extends SimpleDraweeView {
    /**
     * Per-view settings that loadUri and its listener read at load time, so setters that only
     * touch params, such as setResize and setFixedSize, take effect from the next setImageUri on.
     */
    private ImageViewParam params = new ImageViewParam();
    /**
     * Built once in the constructor and kept, so setters can change the placeholder, scale type
     * and rounding afterwards.
     */
    private GenericDraweeHierarchy hierarchy;
    /**
     * Last URI passed to loadUri, after interception; null once an empty URL has been shown.
     */
    private Uri imageUri;

    public ZImageView(Context context) {
        this(context, null);
    }

    public ZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // XML attributes override the ImageViewParam defaults; the TypedArray is recycled
            // right after use.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZImageView);
            params.applyAttributes(a);
            a.recycle();
        }

        // Applies the ratio, which is width divided by height, even without attributes; e.g. 1.5
        // makes the height two thirds of the width.
        setRatio(params.aspectRatio);

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setActualImageScaleType(toFrescoScaleType(params.scaleType));

        if (params.placeholderRes != 0) {
            // The placeholder doubles as the failure image with the same scale type, so a failed
            // load looks like a pending one.
            builder.setPlaceholderImage(params.placeholderRes, toFrescoScaleType(params.placeholderScaleType));
            builder.setFailureImage(params.placeholderRes, toFrescoScaleType(params.placeholderScaleType));
        }

        if (params.asCircle || params.asRoundRect) {
            RoundingParams roundingParams;
            // Circle wins when both asCircle and asRoundRect are set; the border is added only for
            // a positive width.
            if (params.asCircle) {
                roundingParams = RoundingParams.asCircle();
            } else {
                roundingParams = RoundingParams.fromCornersRadius(params.roundRectRadius);
            }

            if (params.borderWidth > 0) {
                roundingParams.setBorder(params.borderColor, params.borderWidth);
            }

            builder.setRoundingParams(roundingParams);
        }
        hierarchy = builder.build();
        setHierarchy(hierarchy);
    }

    /**
     * Setters return this so calls can be chained.
     */
    public ZImageView setImageScaleType(ImageView.ScaleType scaleType) {
        params.scaleType = scaleType;
        hierarchy.setActualImageScaleType(toFrescoScaleType(scaleType));
        return this;
    }

    /**
     * 设置占位图
     */
    public ZImageView setPlaceholder(int res) {
        params.placeholderRes = res;
        hierarchy.setPlaceholderImage(res);
        hierarchy.setFailureImage(res);
        return this;
    }

    /**
     * 设置占位图
     */
    public ZImageView setPlaceholderDrawable(Drawable placeholderDrawable) {
        hierarchy.setPlaceholderImage(placeholderDrawable);
        hierarchy.setFailureImage(placeholderDrawable);
        return this;
    }

    public ZImageView setPlaceholderWithScale(int res, ImageView.ScaleType scaleType) {
        params.placeholderRes = res;
        params.placeholderScaleType = scaleType;
        hierarchy.setPlaceholderImage(res, toFrescoScaleType(scaleType));
        hierarchy.setFailureImage(res, toFrescoScaleType(scaleType));
        return this;
    }

    public ZImageView setRatio(float ratio) {
        params.aspectRatio = ratio;
        setAspectRatio(ratio);
        return this;
    }

    public ZImageView setRoundRectRadius(int radius) {
        params.asRoundRect = true;
        params.roundRectRadius = radius;
        // Replaces the rounding params wholesale, so a circle shape or a border from XML is
        // dropped.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        return this;
    }

    /**
     * A zero or negative width or height turns off resize options in loadUri; both values are also
     * passed to the URI interceptor.
     */
    public ZImageView setResize(int width, int height) {
        params.resizeWidth = width;
        params.resizeHeight = height;
        return this;
    }

    /**
     * A positive size makes the load listener resize the layout so the image's longer side equals
     * it.
     */
    public ZImageView setFixedSize(int size) {
        params.fixedSize = size;
        return this;
    }

    public void setImageUri(String url) {
        // A null or empty URL shows the built-in empty image instead of making a request.
        if (TextUtils.isEmpty(url)) {
            loadUri((Uri) null);
        } else {
            loadUri(Uri.parse(resolveUri(url)));
        }
    }

    public String getImageUri() {
        return imageUri == null ? null : imageUri.toString();
    }

    public void showResource(@DrawableRes int res) {
        loadUri(resourceUri(res));
    }

    /**
     * Builds a URI with the res scheme and the resource id as its path, which Fresco loads as a
     * local resource.
     */
    public static Uri resourceUri(@DrawableRes int id) {
        return new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(id))
                .build();
    }

    /**
     * Uses the per-view interceptor first, else ZImage's default. The interceptor receives the
     * resize size, so Qiniu URLs are shrunk to that size.
     */
    String resolveUri(String url) {
        UriInterceptor interceptor = null;
        if (params.uriInterceptor != null) {
            interceptor = params.uriInterceptor;
        } else if (ZImage.getUriInterceptor() != null) {
            interceptor = ZImage.getUriInterceptor();
        }

        if (interceptor != null) {
            return interceptor.intercept(this, params.resizeWidth, params.resizeHeight, url);
        } else {
            return url;
        }
    }

    private void loadUri(Uri uri) {
        loadUri(uri, null);
    }

    /**
     * Order matters here. showResource re-enters loadUri with a res URI and sets imageUri, and
     * clearing it afterwards makes getImageUri return null for an empty image. lowResUri, when
     * given, is shown until the image at uri has arrived.
     */
    void loadUri(Uri uri, Uri lowResUri) {
        if (uri == null) {
            showResource(R.drawable.bq_image_empty_image);
            imageUri = null;
            return;
        } else {
            imageUri = uri;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

        // 1 is the mobile code of NetworkStatus.getNetworkType. Limiting the request to DISK_CACHE
        // means an image not yet cached fails instead of downloading, which shows the failure
        // image and reaches onError.
        boolean onlyDiskCache = ZImage.isDiskCacheOnMobile()
                && NetworkStatus.getNetworkType(getContext()) == 1;
        ImageRequest.RequestLevel requestLevel = onlyDiskCache
                ? ImageRequest.RequestLevel.DISK_CACHE
                : ImageRequest.RequestLevel.FULL_FETCH;
        builder.setLowestPermittedRequestLevel(requestLevel);

        if (params.resizeWidth > 0 && params.resizeHeight > 0) {
            // ResizeOptions lets Fresco decode a downscaled bitmap; e.g. with the 240x240 default,
            // a large photo is decoded toward that size instead of at full resolution.
            builder.setResizeOptions(new ResizeOptions(params.resizeWidth, params.resizeHeight));
        }
        if (params.processor > 0) {
            // Types outside 1-3 give null, and the request then goes without a postprocessor.
            BasePostprocessor processor = createPostprocessor(getContext(), params.processor);
            if (processor != null) {
                builder.setPostprocessor(processor);
            }
        }
        // Progressive JPEGs render scan by scan, and intermediate results reach
        // onIntermediateImageSet.
        builder.setProgressiveRenderingEnabled(true);

        ImageRequest request = builder.build();

        // Passing the current controller lets the builder reuse it. Animated images start on their
        // own, and lowResUri, if given, becomes a low-resolution request that is shown first.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .setLowResImageRequest(lowResUri == null ? null : ImageRequest.fromUri(lowResUri))
                .setImageRequest(request);

        // A listener is attached only when something needs image callbacks: a load listener or a
        // fixed size.
        if (params.loadedListener != null || params.fixedSize > 0) {
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                // Per-load flag: the first image info to arrive, intermediate or final, sets the
                // layout, and later ones are ignored. Each loadUri makes a new listener and so a
                // fresh flag.
                private boolean resized = false;

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    notifyLoaded(id, imageInfo, anim);
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    notifyImageSet(id, imageInfo);
                }

                public void notifyLoaded(String id, ImageInfo imageInfo, Animatable anim) {
                    if (params.loadedListener != null) {
                        // Missing image info is reported to the listener as 0 x 0.
                        int width = imageInfo == null ? 0 : imageInfo.getWidth();
                        int height = imageInfo == null ? 0 : imageInfo.getHeight();
                        params.loadedListener.onLoaded(width, height);
                    }

                    if (params.fixedSize > 0) {
                        resizeLayout(imageInfo);
                    }
                }

                public void notifyImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);

                    if (params.fixedSize > 0) {
                        resizeLayout(imageInfo);
                    }
                }

                // Failures go to the load listener only; the layout is left as it was.
                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (params.loadedListener != null) {
                        params.loadedListener.onError(throwable);
                    }
                }

                // 按固定大小缩放较长的一边，并保持图片宽高比
                private void resizeLayout(ImageInfo imageInfo) {
                    // E.g. fixedSize 300 with an 800x600 image gives 300x225 (300 * 600 / 800,
                    // integer division); a 600x800 or square image takes the else branch and fixes
                    // the height at 300.
                    if (imageInfo != null && !resized) {
                        int imageWidth = imageInfo.getWidth(), imageHeight = imageInfo.getHeight();
                        int width, height;
                        if (imageWidth > imageHeight) {
                            width = params.fixedSize;
                            height = width * imageHeight / imageWidth;
                        } else {
                            height = params.fixedSize;
                            width = height * imageWidth / imageHeight;
                        }
                        // The view must already have layout params, for example from being added
                        // to a parent, before an image arrives.
                        getLayoutParams().width = width;
                        getLayoutParams().height = height;
                        requestLayout();
                        resized = true;
                    }
                }
            });
        }

        setController(controllerBuilder.build());
    }

    private static ScalingUtils.ScaleType toFrescoScaleType(ImageView.ScaleType imgViewScaleType) {
        ScalingUtils.ScaleType scaleType;
        // Every ImageView scale type except MATRIX has a Fresco counterpart. MATRIX throws, so
        // passing it to setImageScaleType or setPlaceholderWithScale fails with a
        // RuntimeException.
        switch (imgViewScaleType) {
            case FIT_XY:
                scaleType = ScalingUtils.ScaleType.FIT_XY;
                break;
            case FIT_START:
                scaleType = ScalingUtils.ScaleType.FIT_START;
                break;
            case FIT_CENTER:
                scaleType = ScalingUtils.ScaleType.FIT_CENTER;
                break;
            case FIT_END:
                scaleType = ScalingUtils.ScaleType.FIT_END;
                break;
            case CENTER:
                scaleType = ScalingUtils.ScaleType.CENTER;
                break;
            case CENTER_CROP:
                scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                break;
            case CENTER_INSIDE:
                scaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                break;
            case MATRIX:
                throw new RuntimeException("fresco doesn't support scale type 'MATRIX'");
            default:
                throw new RuntimeException("unsupported scale type: " + imgViewScaleType);
        }
        return scaleType;
    }

    /**
     * 根据类型创建后处理器：1---模糊；2---阴影；3---镜像；其他返回null
     */
    private static BasePostprocessor createPostprocessor(Context context, int processorType) {
        BasePostprocessor processor;
        switch (processorType) {
            case 1:
                processor = new BlurPostprocessor(context);
                break;
            case 2:
                processor = new ShadowPostprocessor();
                break;
            case 3:
                processor = new MirrorPostprocessor();
                break;
            default:
                processor = null;
        }
        return processor;
    }
}
