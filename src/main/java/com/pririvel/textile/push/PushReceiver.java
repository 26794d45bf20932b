/*
 * Handles JPush broadcasts. Each intent is first logged with its action and all of its extras,
 * then its action picks one branch. A registration id is posted through the AppMiners request
 * factory, and the request is started at once. An opened notification hands its extra JSON to
 * PushUtil.handleOpenedPush for routing. Custom messages, received notifications and rich-push
 * callbacks are only logged.
 */
package com.pririvel.textile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.Logger;
import com.pririvel.textile.service.AppMiners;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.debug("JPush", "[MyReceiver] onReceive - " + intent.getAction() +
                ", extras: " + dumpExtras(bundle));

        // Calling equals on the constant keeps a null action from throwing; an intent that matches
        // no branch is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            // The registration id is this device's push token, which the server keeps.
            ZData.getMinerFactory(AppMiners.class).postToken(bundle.getString("cn.jpush.android.REGISTRATION_ID"), null).start();
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 接收到推送下来的通知");
            // The notification id is stored as an int, so it is read with getInt.
            Logger.debug("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 用户点击打开了通知");
            String extrasString = bundle.getString("cn.jpush.android.EXTRA");
            PushUtil.handleOpenedPush(context, extrasString);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        }
    }

    // 拼接所有的 intent extra 数据用于日志
    private static String dumpExtras(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        // Each key is read with the getter for its stored type: the notification id as an int, the
        // connection flag as a boolean, and all others as strings, where Bundle.getString yields
        // null for values that are not strings.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                builder.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                builder.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else {
                builder.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return builder.toString();
    }

}
