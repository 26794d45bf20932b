package com.jalrator.android.framework.image;

/**
 * ZImageView reports 0 width and 0 height to onLoaded when no image info is available.
 */
public interface OnImageLoadedListener {

    /**
     * 图片加载成功
     *
     * @param width  图片宽
     * @param height 图片高
     */
    void onLoaded(int width, int height);

    /**
     * 图片加载失败
     *
     * @param throwable 异常.
     */
    void onError(Throwable throwable);
}
