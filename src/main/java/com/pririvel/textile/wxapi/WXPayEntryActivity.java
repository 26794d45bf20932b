/*
 * Does no UI work of its own. The event is posted before finish, so subscribers get the intent
 * even though the screen closes at once.
 */
package com.pririvel.textile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalrator.textile.common.eventbus.WxPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat opens with a pay result (it looks for {@code <package>.wxapi.WXPayEntryActivity}):
 * hands the result's intent to the pay action waiting for it, as a WxPayEvent, and closes.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new WxPayEvent(getIntent()));
        finish();
    }
}
