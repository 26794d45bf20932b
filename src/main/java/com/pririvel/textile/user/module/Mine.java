/*
 * Tab module for the mine page: it supplies a drawable selector id, builds a MineView for its
 * content, and offers openRouter to register the user routes through UserRouter.
 */
package com.pririvel.textile.user.module;

import android.content.Context;
import android.view.View;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.UserRouter;
import com.pririvel.textile.user.view.mine.MineView;
import com.jalrator.textile.common.module.Module;

/**
 * 我的
 */

public class Mine extends Module{
    public static void openRouter() {
        UserRouter.registerActivities();
    }

    @Override
    public int getLayoutId() {
       return R.drawable.selector_tab_mine;
    }

    @Override
    protected View createView(Context context) {
        return new MineView(context);
    }
}
