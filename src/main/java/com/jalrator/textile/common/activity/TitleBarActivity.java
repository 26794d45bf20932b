/*
 * Activity that puts a TitleBar at the top of BaseActivity's wrapper and routes title and menu
 * calls to it. During onCreate it asks subclasses to fill a more menu and a main menu, hands both
 * to the bar, forwards item selections to onTitleBarItemSelected, and builds the menu views once.
 */
package com.jalrator.textile.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.titlebar.TitleBar;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenu;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenuItem;

public abstract class TitleBarActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBar(this, null);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_bg));
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        titleBar.setLayoutParams(lps);
        // Added after super.onCreate. Content set by later code stacks below the bar, while
        // content set during parseIntent or restoreState2 sits above it.
        getContentLayout().addView(titleBar);

        setupTitleBarMenus();
    }

    public void setDividerVisible(boolean visible) {
        titleBar.setDividerVisible(visible);
    }

    public void setBackButtonVisible(boolean visible) {
        titleBar.setBackButtonVisible(visible);
    }


    @Override
    public void setTitle(CharSequence title) {
        // Needs onCreate to have built the bar first; before that titleBar is null.
        titleBar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleBar.setTitle(titleId);
    }

    /**
     * 设置自定义的标题视图
     */
    public void setCustomTitle(View customTitle) {
        titleBar.setCustomTitle(customTitle);
    }

    public void onCreateMenu(TitleBarMenu menu) {

    }

    public void onCreateMoreMenu(TitleBarMenu moreMenu) {

    }

    public void onTitleBarItemSelected(TitleBarMenuItem item) {

    }

    /**
     * Returns LinearLayout params, matching the bar's action container, for views given to
     * addActionView.
     */
    protected ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return TitleBar.createLayoutParams(width, height);
    }

    protected int getTitleBarButtonSize() {
        return TitleBar.getButtonSize(this);
    }

    /**
     * The menu hooks run inside onCreate, before any code a subclass places after super; items
     * added later appear only after the bar's refreshMenus runs again.
     */
    private void setupTitleBarMenus() {
        TitleBarMenu moreMenu = new TitleBarMenu(this);
        onCreateMoreMenu(moreMenu);
        titleBar.setMoreMenu(moreMenu);

        TitleBarMenu menu = new TitleBarMenu(this);
        onCreateMenu(menu);
        titleBar.setMenu(menu);

        titleBar.setOnMenuSelectedListener(new TitleBar.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(TitleBarMenuItem item) {
                TitleBarActivity.this.onTitleBarItemSelected(item);
            }
        });

        titleBar.refreshMenus();
    }

}
