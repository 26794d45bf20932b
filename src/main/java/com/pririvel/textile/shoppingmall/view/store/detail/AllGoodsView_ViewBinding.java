/*
 * Links AllGoodsView's two list fields to views found by id inside the given view, and nulls them
 * again on unbind.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;

public class AllGoodsView_ViewBinding implements Unbinder
{
    @UiThread
    public AllGoodsView_ViewBinding(AllGoodsView target, View view)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.rvCategory = Utils.findRequiredViewAsType(view, R.id.rv_category, "field 'rvCategory'", ZRecyclerView.class);
        target.rvGoodsList = Utils.findRequiredViewAsType(view, R.id.rv_goods_list, "field 'rvGoodsList'", StoreGoodsListView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AllGoodsView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.rvGoodsList = null;
    }

    private AllGoodsView target;
}
