/*
 * Three static helpers start a share through ShareSDK. shareProduct and shareStore build a
 * web-page share whose link embeds the given id and send it straight to the Wechat platform.
 * shareOneKey opens the OnekeyShare picker instead. Each helper wraps the SDK callbacks in a
 * listener that posts to the main thread, shows a toast, and then forwards the outcome to the
 * optional ShareListener.
 */
package com.jalrator.textile.common.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;

import java.util.HashMap;

/**
 * 分享
 */
public class ShareUtil {

    /**
     * The id is inserted with %s, so a null id becomes the text "null" in the link. Title, text
     * and image URL go into the share params unchanged.
     */
    public static void shareProduct(final Context context, String goodsId, String title, String text, String imageUrl, final ShareListener listener) {
        String url = String.format("http://www.shop.example/wap/tmpl/product_detail.html?goods_id=%s",
                goodsId);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        // Sharing as a web page makes the URL set above the target of the share.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Setting the action listener before share(sp) routes this share's result to the callbacks
        // below.
        Platform wxFav = ShareSDK.getPlatform(Wechat.NAME);
        wxFav.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, final Throwable arg2) {
                // Posting here means the toast and the caller's listener always run on the main
                // thread, whatever thread the SDK reports from.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享失败");
                        if (listener != null) {
                            // The boolean returned by ShareListener.onError is ignored here, as is
                            // the one from onCancel below; a null listener gets only the toast.
                            listener.onError(PlatformEnum.WECHAT, arg2);
                        }
                    }
                });

            }

            @Override
            public void onComplete(Platform arg0, int arg1, final HashMap<String, Object> arg2) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享成功");
                        if (listener != null) {
                            // The SDK's result map is passed to the listener unchanged, and the
                            // platform is reported as PlatformEnum.WECHAT.
                            listener.onComplete(PlatformEnum.WECHAT, arg2);
                        }
                    }
                });

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享取消");
                        if (listener != null) {
                            listener.onCancel(PlatformEnum.WECHAT);
                        }
                    }
                });

            }
        });
        // 执行分享
        wxFav.share(sp);
    }

    /**
     * Same flow as shareProduct. Only the link differs: it embeds the store id in a store page
     * path, and a null id likewise becomes "null".
     */
    public static void shareStore(final Context context, String sotreId, String title, String text, String imageUrl, final ShareListener listener) {
        String url = String.format("http://www.shop.example/mobile/index.php/wap/tmpl/product_store.html?store_id=%s",
                sotreId);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform wxFav = ShareSDK.getPlatform(Wechat.NAME);
        wxFav.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, final Throwable arg2) {
                // As in shareProduct, each outcome is posted to the main thread, toasted, and then
                // forwarded if a listener is set.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享失败");
                        if (listener != null) {
                            listener.onError(PlatformEnum.WECHAT, arg2);
                        }
                    }
                });

            }

            @Override
            public void onComplete(Platform arg0, int arg1, final HashMap<String, Object> arg2) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享成功");
                        if (listener != null) {
                            listener.onComplete(PlatformEnum.WECHAT, arg2);
                        }
                    }
                });

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享取消");
                        if (listener != null) {
                            listener.onCancel(PlatformEnum.WECHAT);
                        }
                    }
                });

            }
        });
        // 执行分享
        wxFav.share(sp);
    }

    /**
     * Unlike the other two, this takes the full link from the caller and calls show on the given
     * context rather than sharing to one platform directly. The title link is a fixed site
     * address.
     */
    public static void shareOneKey(final Context context, String url, String title, String text, String image, final ShareListener listener) {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.shop.example");
        // text是分享文本
        oks.setText(text);
        oks.setImageUrl(image);
        // 分享链接
        oks.setUrl(url);
        // Every outcome is reported as PlatformEnum.WECHAT whatever platform arg0 names, after the
        // matching toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, final Throwable arg2) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享失败");
                        if (listener != null) {
                            listener.onError(PlatformEnum.WECHAT, arg2);
                        }
                    }
                });

            }

            @Override
            public void onComplete(Platform arg0, int arg1, final HashMap<String, Object> arg2) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context, "分享成功");
                        if (listener != null) {
                            listener.onComplete(PlatformEnum.WECHAT, arg2);
                        }
                    }
                });

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cancel toast shows even when no listener is given.
                        ToastUtil.showAsync(context, "分享取消");
                        if (listener != null) {
                            listener.onCancel(PlatformEnum.WECHAT);
                        }
                    }
                });

            }
        });
        // 启动分享GUI
        oks.show(context);
    }
}
