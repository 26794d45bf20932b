/*
 * Builds each page view once through the subclass's createView and caches it by position, so
 * instantiateItem, ZViewPager's page lifecycle and its measuring all get the same instance for a
 * position.
 */
package com.jalrator.android.framework.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends PagerAdapter {
    private boolean removeViewOnDestroy = true;
    private SparseArray<View> views = new SparseArray<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getOrCreateView(container.getContext(), position);
        // A cached view may still be attached from an earlier call, and adding a view that already
        // has a parent would throw, so it is only added when detached.
        if (view.getParent() == null) {
            container.addView(view, 0);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(removeViewOnDestroy) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View getOrCreateView(Context context,int position){
        // Positions past the last page return null, e.g. count 3 and position 3.
        if(position>getCount()-1)return null;
        View view=views.get(position);
        if(view==null){
            view=createView(context, position);
            views.put(position,view);
        }
        return view;
    }

    protected abstract View createView(Context context,int position);
}
