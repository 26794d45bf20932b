package com.jalrator.textile.common.user;

/**
 * 用户发生改变.
 */
public class UserChangeEvent {
}
