/*
 * Controls JPush for the app through the static enabled flag, which starts false and which every
 * method except handleOpenedPush checks first. init either resumes and starts the SDK or stops
 * push. refresh then gives the device an alias built from its udid and a tag set built from the
 * app version, the build type and the API base URL. handleOpenedPush decodes a tapped
 * notification's extra JSON and passes its href to RouterHelper.openWithMain.
 */
package com.pririvel.textile.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.VersionUtil;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.config.ZDefaultParamProvider;
import com.jalrator.textile.common.router.RouterHelper;
import com.jalrator.textile.common.tools.Generator;

import java.util.HashSet;
import java.util.Set;

public class PushUtil {

    public static boolean enabled = false;

    public static void init(Context app) {
        if (enabled) {
            // Push may have been stopped by an earlier init that ran with enabled false, so it is
            // resumed before init.
            if (JPushInterface.isPushStopped(app)){
                JPushInterface.resumePush(app);
            }
            //初始化logcat是否显示
            JPushInterface.setDebugMode(Config.isDev);
            //初始化sdk的内部逻辑
            JPushInterface.init(app);
        } else {
            JPushInterface.stopPush(app);
        }
    }

    public static void refresh(Context context) {
        if (enabled) {
            setAlias(context);
            setTags(context);
        }
    }

    public static void setAlias(Context context) {
        if (enabled) {
            String udid = ZDefaultParamProvider.getUdid(context);
            if (!StringUtil.isEmpty(udid)) {
                // E.g. udid "ab-12" becomes alias "ab_12"; each call sends a new Generator.nextId
                // value as its sequence number.
                String alias = udid.replace("-", "_");
                JPushInterface.setAlias(context.getApplicationContext(), Generator.nextId(), alias);
            }
        }
    }

    public static void setTags(Context context) {
        if (enabled) {
            String apiUrl = ZData.getBaseUrl();
            // A HashSet, so a value added twice becomes one tag.
            Set<String> tags = new HashSet<>();
            String appVersion = VersionUtil.getVersionName(context);
            tags.add(appVersion);
            if (Config.isDev) {
                tags.add("Dev");
            }
            if (StringUtil.isNotEmpty(apiUrl)) {
                tags.add(apiUrl);
            }
            JPushInterface.setTags(context.getApplicationContext(), Generator.nextId(), tags);
        }
    }


    public static void handleOpenedPush(Context context, String extra) {
        // The extra holds JSON whose action field is itself a JSON string, so it is parsed twice;
        // any null or empty step returns without routing.
        if (context == null || !StringUtil.isNotEmpty(extra)) {
            return;
        }
        PushExtrasBean pushExtrasBean = ZJson.parseObject(extra, PushExtrasBean.class);
        if (pushExtrasBean == null || !StringUtil.isNotEmpty(pushExtrasBean.action)) {
            return;
        }
        PushExtrasBean.Action action = ZJson.parseObject(pushExtrasBean.action, PushExtrasBean.Action.class);
        if (action == null || action.android == null) {
            return;
        }
        RouterHelper.openWithMain(context, action.android.getHref());
    }
}
