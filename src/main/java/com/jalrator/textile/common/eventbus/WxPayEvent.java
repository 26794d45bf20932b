/*
 * Wraps a WeChat payment callback Intent for H5PayAction.payResultDispose to handle.
 */
package com.jalrator.textile.common.eventbus;

import android.content.Intent;

/**
 * 微信支付回调
 */
public class WxPayEvent {

    public Intent intent;

    public WxPayEvent(Intent intent) {
        this.intent = intent;
    }
}
