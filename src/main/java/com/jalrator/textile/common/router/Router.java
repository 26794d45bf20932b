package com.jalrator.textile.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.jalrator.android.framework.util.ContextUtil;
import com.jalrator.android.framework.util.Logger;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.tools.ActivityFunction;

import java.util.Set;

public class Router {
    private static class RouterConfig {
        Class<? extends Activity> activityClass;
    }

    private static ArrayMap<String, RouterConfig> configs = new ArrayMap<>();
    private static ArrayMap<String, String> aliases = new ArrayMap<>();

    /**
     * Only the scheme and host of routerUrl form the key, so its path and query are dropped. A
     * later call for the same key replaces the earlier alias.
     */
    public static void registerScheme(String routerUrl, String aliasUrl) {
        Uri uri = Uri.parse(routerUrl);
        String schemeAndHost = uri.getScheme() + "://" + uri.getHost();
        aliases.put(schemeAndHost, aliasUrl);
    }

    public static void registerRoute(String routerUrl, Class<? extends Activity> activityClass) {
        RouterConfig config = new RouterConfig();
        config.activityClass = activityClass;
        configs.put(routerUrl, config);
    }

    public static void registerHrefAlias(String routerUrl, String aliasUrl) {
        registerScheme(toHref(routerUrl), toHref(aliasUrl));
    }

    public static void registerHref(String routerUrl, Class<? extends Activity> activityClass) {
        registerRoute(toHref(routerUrl), activityClass);
    }

    public static void open(Context context, String routerUrl) {
        routerUrl = toHref(routerUrl);
        openUri(context, routerUrl);
    }

    public static void openUri(Context context, String url) {
        // A null context or a blank URL does nothing. Any failure while resolving or starting
        // shows a toast instead of throwing.
        if (context != null && !StringUtil.isBlank(url)) {
            try {
                Intent intent = resolveIntent(context, url);
                if (intent != null) {
                    context.startActivity(intent);
                }
            } catch (Throwable e) {
                ToastUtil.show(context, "不支持跳转");
            }
        }
    }

    public static void openForResult(Activity activity, String url, int requestCode) {
        url = toHref(url);
        openUriForResult(activity, url, requestCode);
    }

    /**
     * Unlike openUri, there is no null or blank check before resolving.
     */
    public static void openUriForResult(Activity activity, String url, int requestCode) {
        try {
            Intent intent = resolveIntent(activity, url);
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {
            ToastUtil.show(activity, "不支持跳转");
        }
    }

    public static String toHref(String html) {
        return "apphref://" + html;
    }

    private static String schemeAndHost(Uri uri) {
        return uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * Returns null when nothing matches. It always returns null for the functionActivity host,
     * whose work is done here by ActivityFunction, and only when the context is a BaseActivity.
     */
    public static Intent resolveIntent(Context context, String url) {
        Intent intent = null;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String schemeAndHost = schemeAndHost(uri);

        if (StringUtil.equalsNullSafe(host, "functionActivity")) {
            if (context instanceof BaseActivity) {
                ActivityFunction.handleFunctionUri(context, uri);
            }
            return null;
        }
        //三方的H5跳转
        if (url.startsWith("http")) {
            // These two fixed hosts open with a plain ACTION_VIEW Intent and skip the route
            // tables.
            if (StringUtil.equalsNullSafe(host, "wpa.qq.com")
                    || StringUtil.equalsNullSafe(host, "wpa.b.qq.com")) {
                return new Intent(Intent.ACTION_VIEW, uri);
            }
            schemeAndHost = "apphref://H5Activity";
            uri = Uri.parse("apphref://" + "H5Activity" + "?" + "phtml5url" + "=" + Uri.encode(url));
            host = uri.getHost();
        }

        // host 以 packagename 开头时, 替换为包名后按类名直接打开
        if (host != null && host.startsWith("packagename")) {
            // A host such as packagename.ui.Foo becomes <app package>.ui.Foo and is opened by
            // class name; an unknown class leaves intent null.
            String className = host.replace("packagename", context.getPackageName());
            try {
                intent = new Intent(context, Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (intent != null) {
                putQueryExtras(uri, intent);
            }
        } else {
            Uri uri1 = null;
            String uriStr = aliases.get(schemeAndHost);
            if (StringUtil.isNotEmpty(uriStr)) {
                uri1 = Uri.parse(uriStr);
                schemeAndHost = schemeAndHost(uri1);
            }

            RouterConfig config = configs.get(schemeAndHost);
            if (config != null) {
                intent = new Intent(context, config.activityClass);

                // Starting from a non-activity context needs a new task.
                if (ContextUtil.getActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                if (uri1 != null) {
                    putQueryExtras(uri1, intent);
                }
                putQueryExtras(uri, intent);
            }
        }

        if (intent == null) {
            Logger.error("router", "跳转失败 无法识别uri: " + uri.toString());
        }
        return intent;
    }

    private static void putQueryExtras(Uri uri, Intent intent) {
        Set<String> paramNames = uri.getQueryParameterNames();
        if (paramNames != null) {
            for (String key : paramNames) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
    }

    public static String appendChainParam(String uri, String chainUri) {
        StringBuilder newBuilder = new StringBuilder();
        newBuilder.append(uri);
        newBuilder.append(uri.contains("?") ? "&" : "?");
        newBuilder.append("_chain_");
        newBuilder.append("=");
        newBuilder.append(Uri.encode(chainUri));
        return newBuilder.toString();
    }
}
