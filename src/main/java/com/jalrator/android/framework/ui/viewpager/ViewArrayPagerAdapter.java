/*
 * Adapter serving a fixed array of views, one page per element.
 */
package com.jalrator.android.framework.ui.viewpager;

import android.content.Context;
import android.view.View;

public class ViewArrayPagerAdapter extends BasePagerAdapter {
    private View[] views;

    @Override
    protected View createView(Context context,int position) {
        return views[position];
    }

    @Override
    public int getCount() {
        return views.length;
    }
}
