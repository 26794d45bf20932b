/*
 * Lets a host register and drop fragments that get first say over back-key presses.
 */
package com.jalrator.textile.common.activity;

/**
 * 用于在Activity或者其他容器中,捕获到返回键之后把事件往Fragment回传,让Fragment拦截返回键事件
 */
public interface BackHandledInterface {

    void addBackHandledFragment(BaseFragment selectedFragment);

    void removeBackHandledFragment(BaseFragment selectedFragment);
}
