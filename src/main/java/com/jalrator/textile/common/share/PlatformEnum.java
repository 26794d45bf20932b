package com.jalrator.textile.common.share;

/**
 * The platform a share went to, as ShareListener reports it.
 */
public enum PlatformEnum {
    WECHAT
}
