/*
 * Adds a fragment into a container view with a single transaction that is committed at once.
 */
package com.jalrator.textile.common.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment管理类
 */

public class ActivityUtils {

    /**
     * @param id 容器View的id
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int id) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(id, fragment);
        // commit schedules the transaction, so the fragment may not be attached yet when this
        // method returns.
        ft.commit();
    }

}
