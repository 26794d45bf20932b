/*
 * Connects a GoodsGridItemView's six annotated view fields to views found by id in the source
 * view, and clears them again later. findRequiredViewAsType looks up each id and casts the view to
 * the expected class; it throws with the quoted field name in the message if the view is missing
 * or of another type. unbind may run only once, because a second call finds target already null
 * and throws IllegalStateException.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.widget.FlowLayout;

public class GoodsGridItemView_ViewBinding implements Unbinder {
    private GoodsGridItemView target;

    @UiThread
    public GoodsGridItemView_ViewBinding(GoodsGridItemView target, View source) {
        this.target = target;

        // Every lookup searches source; when bound through ButterKnife.bind(this), that is the
        // item view itself, so its inflated layout must contain each of these ids.
        target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ZImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.flTags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'flTags'", FlowLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tvOtherInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsGridItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference before clearing the fields is what makes a repeated unbind
        // reach the exception above.
        this.target = null;

        target.ivGoodsImage = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.flTags = null;
        target.tvPrice = null;
        target.tvOtherInfo = null;
    }
}
