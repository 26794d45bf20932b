package com.jalrator.textile.common.eventbus;

/**
 * 用于退出程序事件
 */
public class ExitAppEvent {
}
