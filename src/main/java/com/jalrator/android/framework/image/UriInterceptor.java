/*
 * Hook that rewrites an image URL before ZImageView requests it, given the view's resize width and
 * height.
 */
package com.jalrator.android.framework.image;

public interface UriInterceptor {
    /**
     * 这里可以做一些实际请求前URI的处理。最重要的是处理七牛图片处理参数。
     */
    String intercept(ZImageView view, int width, int height, String imgUrl);
}
