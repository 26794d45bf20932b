/*
 * Connects GoodsDetailFrontView's view fields to the views of its layout. Construction looks up
 * each view by id in the source tree and stores it on the target, and unbind sets every one of
 * those fields back to null. The binding holds the target until unbind, which may run only once,
 * and the target's fields can be used only between the two calls. Adding a field to the panel
 * means adding both a lookup here and a matching null-out in unbind, or the view stays referenced
 * after unbinding.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.widget.ExpandableTextView;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.textile.common.ui.MGridView;
import com.jalrator.textile.common.ui.SimpleGridView;
import com.jalrator.textile.common.ui.countdown.CountDownView;

/**
 * Finds each required view of view_goods_detail_front by id and assigns it to the panel's fields.
 */
public class GoodsDetailFrontView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value is what marks the binding as
     * already cleared.
     */
    private GoodsDetailFrontView target;

    @UiThread
    public GoodsDetailFrontView_ViewBinding(GoodsDetailFrontView target) {
        // Searches the target itself as the view tree, so the panel must already hold its inflated
        // layout when this runs.
        this(target, target);
    }

    @UiThread
    public GoodsDetailFrontView_ViewBinding(GoodsDetailFrontView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field through its description
        // string, if the id is absent from source or the view found there is of another type, so a
        // layout lacking any of these ids fails here rather than at first use.
        target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", ImageSlider.class);
        // Only the id decides which view a field receives; the promotion fields, for example, come
        // from the activity ids, and the field names do not take part in the lookup.
        target.ivPromotionBg = Utils.findRequiredViewAsType(source, R.id.iv_activity_bg, "field 'ivPromotionBg'", ZImageView.class);
        target.ivPromotionTitle = Utils.findRequiredViewAsType(source, R.id.iv_activity_title, "field 'ivPromotionTitle'", ZImageView.class);
        target.ivPromotionTimeBg = Utils.findRequiredViewAsType(source, R.id.iv_activity_time_bg, "field 'ivPromotionTimeBg'", ZImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvGoodsSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_sub_title, "field 'tvGoodsSubTitle'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsOriPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_ori_price, "field 'tvGoodsOriPrice'", TextView.class);
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countDownView'", CountDownView.class);
        target.flServiceTags = Utils.findRequiredViewAsType(source, R.id.fl_service_tags, "field 'flServiceTags'", FlowLayout.class);
        target.llItemList = Utils.findRequiredViewAsType(source, R.id.ll_item_list, "field 'llItemList'", LinearLayout.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.gridStoreOther = Utils.findRequiredViewAsType(source, R.id.grid_store_other, "field 'gridStoreOther'", MGridView.class);
        target.tvGoodsOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_other_info, "field 'tvGoodsOtherInfo'", TextView.class);
        target.tvGoodsOtherInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_goods_other_info2, "field 'tvGoodsOtherInfo2'", TextView.class);
        target.gridFunction = Utils.findRequiredViewAsType(source, R.id.grid_function, "field 'gridFunction'", SimpleGridView.class);
        target.gridRecommendGoods = Utils.findRequiredViewAsType(source, R.id.grid_recommend_goods, "field 'gridRecommendGoods'", MGridView.class);
        target.rlStoreInfo = Utils.findRequiredViewAsType(source, R.id.rl_store_info, "field 'rlStoreInfo'", RelativeLayout.class);
        target.rlActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
        target.tvGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight, "field 'tvGoodsWeight'", TextView.class);
        target.tvPromotionSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_sub_title, "field 'tvPromotionSubTitle'", TextView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        target.ivStoreName = Utils.findRequiredViewAsType(source, R.id.iv_store_avatar, "field 'ivStoreName'", ZImageView.class);
        target.expandText = Utils.findRequiredViewAsType(source, R.id.expand_text, "field 'expandText'", ExpandableTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the nulling below still has the panel
        // to work on.
        GoodsDetailFrontView target = this.target;
        // A second unbind finds the field already null and throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every reference lets the views be collected along with their layout; after
        // this, each field is null and the panel must not use it.
        target.slideView = null;
        target.ivPromotionBg = null;
        target.ivPromotionTitle = null;
        target.ivPromotionTimeBg = null;
        target.tvGoodsTitle = null;
        target.tvGoodsSubTitle = null;
        target.tvGoodsPrice = null;
        target.tvGoodsOriPrice = null;
        target.countDownView = null;
        target.flServiceTags = null;
        target.llItemList = null;
        target.tvStoreName = null;
        target.gridStoreOther = null;
        target.tvGoodsOtherInfo = null;
        target.tvGoodsOtherInfo2 = null;
        target.gridFunction = null;
        target.gridRecommendGoods = null;
        target.rlStoreInfo = null;
        target.rlActivity = null;
        target.tvGoodsWeight = null;
        target.tvPromotionSubTitle = null;
        target.llRecommend = null;
        target.ivStoreName = null;
        target.expandText = null;
    }
}
