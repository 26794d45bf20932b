/*
 * Share targets; WECHAT is the only one.
 */
package com.jalrator.textile.common.share;

/**
 * 分享平台
 */
public enum PlatformEnum {
    WECHAT
}
