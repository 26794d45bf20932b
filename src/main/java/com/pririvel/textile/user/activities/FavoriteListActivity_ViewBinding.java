/*
 * Binds FavoriteListActivity's favorites list view when constructed and nulls it on unbind. No
 * listeners are attached, and a second unbind throws IllegalStateException.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.favorites.GoodsFavoritesListView;

/**
 * 我的收藏列表
 */
public class FavoriteListActivity_ViewBinding implements Unbinder {
    private FavoriteListActivity target;

    @UiThread
    public FavoriteListActivity_ViewBinding(FavoriteListActivity target, View source) {
        this.target = target;

        // Throws if view_favorites is missing from source or is not a GoodsFavoritesListView.
        target.viewFavorites = Utils.findRequiredViewAsType(source, R.id.view_favorites, "field 'viewFavorites'", GoodsFavoritesListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FavoriteListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's viewFavorites is null, so later use of it would fail.
        target.viewFavorites = null;

    }
}
