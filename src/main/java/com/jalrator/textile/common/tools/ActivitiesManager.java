/*
 * Tracks live activities and whether the app is visible, by acting as the Application's activity
 * lifecycle callback. One shared instance is registered through register or registerWithListener.
 * Creation pushes an activity onto the stack and destruction removes it, which lets
 * isActivityRunning search by class name. startedCount counts activities between start and stop:
 * the listener hears "foreground" when it leaves 0 and "background" when it returns to 0. Every
 * pause also triggers AntiHijack.checkHijack.
 */
package com.jalrator.textile.common.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalrator.android.framework.util.StringUtil;

import java.util.Stack;

/**
 * 管理已创建的activity
 */

public class ActivitiesManager implements Application.ActivityLifecycleCallbacks {


    /**
     * Holds every created and not yet destroyed activity, in creation order. It is public and
     * scanned by isActivityRunning.
     */
    public Stack<Activity> activities;
    private OnAppStateChange stateChangeListener;
    /**
     * Counts activities that are started but not yet stopped. A value of 0 means none is visible.
     */
    public int startedCount;

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and class
     * initialization guarantees this happens once.
     */
    private static class Holder {
        private static ActivitiesManager instance = new ActivitiesManager();
    }

    public static ActivitiesManager getInstance() {
        return Holder.instance;
    }

    private ActivitiesManager() {
        activities = new Stack<>();
        startedCount = 0;
    }

    /**
     * app 切换前后台监听
     */
    public interface OnAppStateChange {

        void onAppForeground();

        void onAppBackground();
    }

    public void setOnAppStateChange(OnAppStateChange listener) {
        stateChangeListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // app切换到前台
        if (stateChangeListener != null && startedCount <= 0) {
            stateChangeListener.onAppForeground();
        }
        // The increment comes after the check, so only a start from 0 reports foreground. When
        // activity B starts before A stops, the count goes 1, 2, 1 and no switch fires.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause schedules a delayed check of which app is now in front.
        AntiHijack.checkHijack(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes before the check, so the background event fires when the last
        // started activity stops.
        startedCount--;

        // app切换到后台
        if (stateChangeListener != null && startedCount <= 0) {
            stateChangeListener.onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Stack.remove(Object) drops the first matching entry, so destroyed activities never stay
        // referenced here.
        activities.remove(activity);

    }


    /**
     * 当前Activity是否正在运行
     */
    public static boolean isActivityRunning(String activity) {
        // The match is on the fully qualified class name, such as "com.x.MainActivity". A simple
        // class name never matches.
        for (Activity a : ActivitiesManager.getInstance().activities) {
            if (StringUtil.equalsNullSafe(activity, a.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册Activity生命周期监听
     */
    public static void register(Application application) {
        registerWithListener(application, null);
    }

    /**
     * 注册Activity生命周期监听+app前后台切换监听
     *
     * @param listener    可以传null
     */
    public static void registerWithListener(Application application, OnAppStateChange listener) {
        ActivitiesManager am = ActivitiesManager.getInstance();
        am.setOnAppStateChange(listener);
        // The listener is set before registration. A later call replaces the listener on the same
        // shared instance.
        application.registerActivityLifecycleCallbacks(am);
    }

}
