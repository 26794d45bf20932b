/*
 * Helpers around Router for links that arrive from outside. remapLegacyUri rewrites old page names
 * to current routes. openWithMain makes sure the main screen exists first by routing through the
 * launcher, with the real target carried in the _chain_ parameter.
 */
package com.jalrator.textile.common.router;

import android.content.Context;
import android.net.Uri;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.tools.ActivitiesManager;

public class RouterHelper {

    private static class FilterModel {
        String target;
        String key;

        FilterModel(String inKey, String inTarget) {
            this.target = inTarget;
            this.key = inKey;
        }
    }

    /**
     * Checked in order and matched by substring anywhere in the URL, so the first key the URL
     * contains wins.
     */
    private static FilterModel[] filterModels = new FilterModel[]{
            // old 模块名 -> 新模块名
            new FilterModel("WebViewActivity", "H5Activity"),
            new FilterModel("ShopHomeActivity", "StoreDetailActivity"),
            new FilterModel("GoodsListActivity", "GoodsListActivity"),
            new FilterModel("GoodsDetailActivity", "GoodsDetailActivity"),
            new FilterModel("ShoppingCartActivity", "CartActivity"),
            new FilterModel("OrderListActivity", "OrderListActivity")
    };

    // 跳转规则在 filterModels 中定义
    public static String remapLegacyUri(String url) {
        if(StringUtil.isEmpty(url)) {
            return "";
        }

        for (FilterModel filterModel : filterModels) {
            if (url.contains(filterModel.key)) {
                String query = Uri.parse(url).getEncodedQuery();
                return "apphref://" + filterModel.target + (StringUtil.isEmpty(query) ? "" : "?" + query);
            }
        }
        return url;
    }

    /**
     * 打开外部连接时，如果主界面没打开，则跳转到主界面后再次跳转链接
     */
    public static void openWithMain(Context context, String url) {
        if (context != null) {
            if (!RouterHelper.isMainActivityRunning(context)) {
                String lancherHref = Router.toHref("launcher");
                if (StringUtil.isNotBlank(url)) {
                    url = Router.appendChainParam(lancherHref, url);
                } else {
                    url = lancherHref;
                }
            }
            Router.openUri(context, url);
        }
    }

    public static boolean isMainActivityRunning(Context context) {
        String key = context.getPackageName() + ".MainActivity";
        return ActivitiesManager.isActivityRunning(key);
    }
}
