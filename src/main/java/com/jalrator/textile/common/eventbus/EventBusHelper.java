/*
 * Registers an EventBus subscriber for a BaseActivity and unregisters it when that activity calls
 * onDestroy2.
 */
package com.jalrator.textile.common.eventbus;

import android.content.Context;

import com.jalrator.textile.common.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void registerWithActivity(Context context, final Object subscriber) {
        // A null subscriber or a non-BaseActivity context does nothing. The isRegistered check
        // stops a second registration, but each call still adds one more destroy listener.
        if (subscriber != null && context instanceof BaseActivity) {
            boolean isRegister = EventBus.getDefault().isRegistered(subscriber);
            if (!isRegister) {
                EventBus.getDefault().register(subscriber);
            }
            ((BaseActivity) context).addLifeCycleListener(new BaseActivity.SimpleOnActivityLifeCycleChangedListener() {
                @Override
                public void onDestroy2() {
                    EventBus.getDefault().unregister(subscriber);
                }
            });
        }
    }

}
