/*
 * Title-bar activity whose menu holds a single MoreMenuView action item; selecting that item shows
 * the view's popup, and subclasses fill the popup through onMorePopup.
 */
package com.jalrator.textile.common.activity;

import android.view.ViewGroup;

import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenu;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenuItem;
import com.jalrator.textile.common.ui.MoreMenuView;
import com.jalrator.textile.common.ui.MorePopupView;

/**
 * 一个召唤出更多菜单的TitleBarActivity
 */
public abstract class MoreMenuTitleBarActivity extends TitleBarActivity {


    private MoreMenuView moreMenuView;

    @Override
    public void onCreateMenu(TitleBarMenu menu) {
        // Runs during TitleBarActivity's onCreate; a subclass overriding this must call super or
        // the more button is never added.
        moreMenuView = new MoreMenuView(this);
        TitleBarMenuItem item = (TitleBarMenuItem) menu.addActionView(moreMenuView);
        item.setItemId(R.id.title_bar_more_menu);
        moreMenuView.setOnMorePopupAction(new MorePopupView.OnMorePopupAction() {
            @Override
            public void onPopupReady(MorePopupView view, ViewGroup popupContainer) {
                onMorePopup(view, popupContainer);
            }
        });
    }

    @Override
    public void onTitleBarItemSelected(TitleBarMenuItem item) {
        // Matched by the item id set in onCreateMenu; overriders must call super to keep the popup
        // opening.
        if (item.getItemId() == R.id.title_bar_more_menu) {
            MoreMenuView view = (MoreMenuView) item.getActionView();
            view.showPopup();
        }
    }

    /**
     * Called with the popup's container once it is ready; the default adds nothing.
     */
    protected void onMorePopup(MorePopupView view, ViewGroup popupContainer) {
        // 子类可重写以定制弹出内容
    }
}
