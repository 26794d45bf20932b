package com.pririvel.textile.event;

/**
 * 进入App事件
 */

public class EnterAppEvent {
}
