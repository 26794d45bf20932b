/*
 * Slider that shows a list of image URIs by handing it a provider built over a copy of that list.
 * Each getView call creates a new ZImageView with the RESIZE_720 size, FIT_XY scaling, the
 * placeholder when one is set and an optional 3dp corner radius.
 */
package com.jalrator.android.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalrator.android.framework.image.ZImage;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.DensityUtil;

import java.util.ArrayList;

/**
 * 滚动Slider
 */
public class ImageSlider extends Slider {
	private int placeHolderResId;
	private boolean imageRoundRect = false;
	private ImageView.ScaleType scaleType =  ImageView.ScaleType.CENTER_INSIDE;
	
	public ImageSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setImageSliderAsRoundRect( boolean roundRect ) {
		this.imageRoundRect = roundRect;
	}
	
	/**
	 * 设置图片地址
	 * 
	 * @param images 图片地址列表
	 */
	public void setImages(final ArrayList<String> images) {
		// Copying shields the provider from later changes to the caller's list; a null list gives
		// a count of zero.
		final ArrayList<String> images2 = images == null ? null : new ArrayList<String>(
				images);

		setSliderProvider(new SliderProvider() {
			@Override
			public int getCount() {
				return images2 == null ? 0 : images2.size();
			}

			@Override
			public View getView(Context context, int position, View convertView) {
				// convertView is ignored, so views are never reused; the placeholder and corner
				// settings are read here, so changing them affects only views created afterwards.
				ZImageView ret = new ZImageView(context);
				ret.setResize(ZImage.RESIZE_720.width, ZImage.RESIZE_720.height);
				if(placeHolderResId != 0)
					ret.setPlaceholderWithScale(placeHolderResId, scaleType);
				ret.setImageScaleType(ImageView.ScaleType.FIT_XY)
						.setImageUri(images2.get(position));
				if(imageRoundRect)
					ret.setRoundRectRadius( DensityUtil.dip2px(getContext(), 3.0F));
				return ret;
			}
		});
	}

	public void setPlaceHolderId(int placeHolderResId){
		this.placeHolderResId = placeHolderResId;
	}
}
