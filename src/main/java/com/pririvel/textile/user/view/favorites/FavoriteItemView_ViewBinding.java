/*
 * Connects a FavoriteItemView to its layout: it looks up the four annotated fields by id in the
 * source view and routes clicks on the delete icon to onViewClicked. unbind reverses this by
 * nulling the fields and removing the listener. It can run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.pririvel.textile.user.view.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.android.framework.image.ZImageView;

public class FavoriteItemView_ViewBinding implements Unbinder {
    private FavoriteItemView target;

    private View deleteView;

    @UiThread
    public FavoriteItemView_ViewBinding(final FavoriteItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // layout mismatches fail at bind time.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ZImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        deleteView = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
        // The debouncing listener ignores a second tap that comes right after the first, so a
        // quick double tap starts only one delete request.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteItemView target = this.target;
        // Guards against a second unbind, which would otherwise dereference a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvSubTitle = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
