/*
 * Fills the top part of a goods detail screen from one GoodsDetail: an image slider, title and
 * prices, a promotion banner with countdown, the description, a grid of function buttons, spec,
 * attribute, promotion and voucher rows, service tags, a store block and recommended goods. The
 * constructor inflates the layout and binds the child views. After that the host calls bind, which
 * fills the top fields itself and then hands each remaining section to a private helper, hiding
 * any section whose data is missing. The host may also call setSpecInfo to refresh the spec row,
 * and setOnActionCallBack to receive spec row clicks. The collection button starts an asynchronous
 * add or remove favorite request and, on success, flips goodsDetail.isCollection and rebuilds the
 * function grid so its icon changes.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.activities.GoodsImageShareActivity;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.pririvel.textile.shoppingmall.model.goods.Voucher;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.widget.ExpandableTextView;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.ui.widget.GradationScrollView;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.ui.MGridView;
import com.jalrator.textile.common.ui.SimpleGridView;
import com.jalrator.textile.common.ui.countdown.CountDownView;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;
import com.jalrator.textile.common.user.LoginManager;

import java.util.ArrayList;

/**
 * A scroll container that displays a GoodsDetail. All child fields below are injected by
 * ButterKnife from the layout inflated in the constructor, so none of them is usable before
 * construction finishes.
 */
public class GoodsDetailFrontView extends GradationScrollView implements Bindable<GoodsDetail> {

    /**
     * Shows goods_image; tapping a slide opens a full-screen preview.
     */
    @BindView(R.id.slide_view)
    ImageSlider slideView;
    @BindView(R.id.iv_activity_bg)
    ZImageView ivPromotionBg;
    @BindView(R.id.iv_activity_title)
    ZImageView ivPromotionTitle;
    @BindView(R.id.iv_activity_time_bg)
    ZImageView ivPromotionTimeBg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_sub_title)
    TextView tvGoodsSubTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    /**
     * Market price, drawn with a strike-through by bind.
     */
    @BindView(R.id.tv_goods_ori_price)
    TextView tvGoodsOriPrice;
    @BindView(R.id.count_down_view)
    CountDownView countDownView;
    @BindView(R.id.fl_service_tags)
    FlowLayout flServiceTags;
    @BindView(R.id.ll_item_list)
    LinearLayout llItemList;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.grid_store_other)
    MGridView gridStoreOther;
    @BindView(R.id.tv_goods_other_info)
    TextView tvGoodsOtherInfo;
    @BindView(R.id.tv_goods_other_info2)
    TextView tvGoodsOtherInfo2;

    @BindView(R.id.grid_function)
    SimpleGridView gridFunction;


    @BindView(R.id.grid_recommend_goods)
    MGridView gridRecommendGoods;
    /**
     * Singleton fetched once in the constructor; it is read only to decide whether the store block
     * is hidden.
     */
    private AppStoreManager storeManager;

    /**
     * Set by the host; while it is null, clicks on the spec row do nothing.
     */
    private OnActionCallBack actionCallBack;


    @BindView(R.id.rl_store_info)
    RelativeLayout rlStoreInfo;

    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;

    @BindView(R.id.tv_goods_weight)
    TextView tvGoodsWeight;
    @BindView(R.id.tv_activity_sub_title)
    TextView tvPromotionSubTitle;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    /**
     * Bound to the store avatar view and filled with store_avatar.
     */
    @BindView(R.id.iv_store_avatar)
    ZImageView ivStoreName;
    @BindView(R.id.expand_text)
    ExpandableTextView expandText;


    public GoodsDetailFrontView(Context context) {
        // Delegates with null attributes, so code-created instances take the same inflate-and-bind
        // path.
        this(context, null);
    }

    public GoodsDetailFrontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the root so the children are attached directly. This must run
        // before ButterKnife.bind, which resolves every @BindView id against these children and
        // fails for required views that are not found.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_goods_detail_front, this);
        ButterKnife.bind(this);
        storeManager = AppStoreManager.getInstance();
    }

    public void setOnActionCallBack(OnActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    @Override
    public void bind(final GoodsDetail goodsDetail) {

        if (ListUtil.isNotEmpty(goodsDetail.goods_image)) {
            slideView.setVisibility(View.VISIBLE);
            slideView.setIndicatorType(1);
            slideView.setIndicatorGravity(Gravity.RIGHT | Gravity.BOTTOM);
            slideView.setImages(goodsDetail.goods_image);
            // Previews use the original images when there are any, and otherwise the slider images
            // at the tapped index. Example: 5 slides and 3 originals, tapping slide 4 opens
            // originals at 0, while tapping slide 2 opens originals at 2.
            slideView.setOnSlideClickListener(new Slider.OnSlideClickListener() {
                @Override
                public void onSlideClick(Slider slider, int index) {
                    if (ListUtil.isNotEmpty(goodsDetail.goods_oriimage)) {
                        // Fall back to the first original image when the index is out of range
                        if (index >= ListUtil.getSize(goodsDetail.goods_oriimage)) {
                            index = 0;
                        }
                        getContext().startActivity(PreviewImageActivity.createIntent(
                                getContext(), goodsDetail.goods_oriimage, index));
                    } else if (ListUtil.isNotEmpty(goodsDetail.goods_image)) {
                        getContext().startActivity(PreviewImageActivity.createIntent(
                                getContext(), goodsDetail.goods_image, index));
                    }
                }
            });
        } else {
            slideView.setVisibility(View.GONE);
        }

        tvGoodsTitle.setText(goodsDetail.goods_name);
        tvGoodsSubTitle.setText(goodsDetail.goods_subname);
        // The subtitle takes no space when the text is null or empty.
        tvGoodsSubTitle.setVisibility(StringUtil.isNotEmpty(goodsDetail.goods_subname) ? VISIBLE : GONE);
        tvGoodsPrice.setText(goodsDetail.goods_price);
        tvGoodsOriPrice.setText(goodsDetail.goods_marketprice);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain on this TextView's paint.
        tvGoodsOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Wraps the weight in parentheses with a per-item unit suffix; for example, a weight of
        // 2.5 shows as "(2.5kg/件)".
        tvGoodsWeight.setText("(" + goodsDetail.goods_weight + "kg/件)");
        // Only the first two entries are shown, one per TextView. With a single entry only the
        // first view is written, and a null array writes neither.
        if (goodsDetail.goods_otherinfo != null) {
            if (goodsDetail.goods_otherinfo.length > 0) {
                tvGoodsOtherInfo.setText(goodsDetail.goods_otherinfo[0]);
            }
            if (goodsDetail.goods_otherinfo.length > 1) {
                tvGoodsOtherInfo2.setText(goodsDetail.goods_otherinfo[1]);
            }
        }

        // The banner appears only when activity_time is present; its three images, subtitle and
        // countdown all come from that one object.
        if (goodsDetail.activity_time != null) {
            GoodsDetail.GoodsActivity activity = goodsDetail.activity_time;
            rlActivity.setVisibility(View.VISIBLE);
            ivPromotionBg.setImageUri(activity.backgroundimg);
            ivPromotionTitle.setImageUri(activity.activity_titleimg);
            ivPromotionTimeBg.setImageUri(activity.rightimg);
            tvPromotionSubTitle.setText(activity.activity_subtitle);
            countDownView.setCountDown(activity.activity_lefttime);
        } else {
            rlActivity.setVisibility(View.GONE);
        }

        // Blank text, including text that is only whitespace, hides the expandable description
        // instead of showing an empty block.
        if (StringUtil.isNotBlank(goodsDetail.mobile_body)) {
            expandText.setVisibility(VISIBLE);
            expandText.setText(goodsDetail.mobile_body);
        } else {
            expandText.setVisibility(GONE);
        }

        // These helpers are independent of each other. bindItemList also calls setSpecInfo, and
        // bindFunctions runs again on its own after a collection toggle.
        bindFunctions(goodsDetail);
        bindItemList(goodsDetail);
        bindServiceTags(goodsDetail);
        bindStoreInfo(goodsDetail);
        bindRecommendGoods(goodsDetail);
    }

    /**
     * Creates a new adapter and click listener on each call; toggleCollection relies on this to
     * redraw the collection icon after isCollection changes.
     */
    private void bindFunctions(final GoodsDetail goodsDetail) {
        if (ListUtil.isEmpty(goodsDetail.goods_functions)) {
            gridFunction.setVisibility(GONE);
        } else {
            gridFunction.setVisibility(View.VISIBLE);
            gridFunction.setAdapter(new SimpleGridView.Adapter() {
                @Override
                public int getCount() {
                    return ListUtil.getSize(goodsDetail.goods_functions);
                }

                @Override
                public int getColumnCount() {
                    // The column count is fixed at five no matter how many functions there are.
                    return 5;
                }

                @Override
                public View getView(Context context, int position) {
                    // Inflates a new item view for every position; no views are reused.
                    GoodsDetail.Function function = goodsDetail.goods_functions.get(position);
                    View view = View.inflate(context, com.pririvel.textile.shoppingmall.R.layout.item_goods_detail_function, null);
                    ZImageView ivIcon = (ZImageView) ViewUtil.findView(view, com.pririvel.textile.shoppingmall.R.id.iv_icon);

                    // The "collection" function ignores func_icon and shows a local selected or
                    // unselected icon chosen by goodsDetail.isCollection().
                    if (StringUtil.equalsNullSafe(function.func_name, "collection")) {
                        if (goodsDetail.isCollection()) {
                            ivIcon.showResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_collection_sel);
                        } else {
                            ivIcon.showResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_collection_nor);
                        }
                    } else {
                        ivIcon.setImageUri(function.func_icon);
                    }

                    TextView tvName = (TextView) ViewUtil.findView(view, com.pririvel.textile.shoppingmall.R.id.tv_name);
                    tvName.setText(function.func_title);
                    return view;
                }
            });

            // Dispatches on func_name. "collection" toggles the favorite, "share" opens the image
            // share screen, "downloadimg" saves the original images, "copy" puts text on the
            // clipboard, and any other name opens the function's href through Router.
            gridFunction.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GoodsDetail.Function function = goodsDetail.goods_functions.get(position);
                    if (StringUtil.equalsNullSafe(function.func_name, "collection")) {
                        toggleCollection(goodsDetail);
                    } else if (StringUtil.equalsNullSafe(function.func_name, "share")) {
                        // Share and copy both use mobile_body as the text, falling back to
                        // goods_name when mobile_body is blank.
                        String title = StringUtil.isBlank(goodsDetail.mobile_body) ? goodsDetail.goods_name : goodsDetail.mobile_body;
                        getContext().startActivity(GoodsImageShareActivity.createIntent(getContext(), goodsDetail.goods_commonid, title));
                    } else if (StringUtil.equalsNullSafe(function.func_name, "downloadimg")) {
                        // Saves goods_oriimage one by one, starting at index 0.
                        ActivityFunction.saveImagesSequentially(getContext(), 0, goodsDetail.goods_oriimage);
                    } else if (StringUtil.equalsNullSafe(function.func_name, "copy")) {
                        String title = StringUtil.isBlank(goodsDetail.mobile_body) ? goodsDetail.goods_name : goodsDetail.mobile_body;
                        ActivityFunction.copyToClipboard(getContext(), title);
                    } else {
                        Router.openUri(getContext(), function.href);
                    }
                }
            });
        }
    }

    /**
     * Each row lives inside llItemList and is looked up by id. A row is either filled and made
     * visible through setRowText, or hidden.
     */
    private void bindItemList(final GoodsDetail goodsDetail) {
        RelativeLayout rlSpec = (RelativeLayout) ViewUtil.findView(llItemList, com.pririvel.textile.shoppingmall.R.id.rl_goods_spec);

        // The spec row is never hidden; setSpecInfo fills its label, selected spec and count.
        setSpecInfo(goodsDetail);
        rlSpec.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionCallBack != null) {
                    actionCallBack.onSpecClick();
                }
            }
        });

        RelativeLayout rlAttr = (RelativeLayout) ViewUtil.findView(llItemList, com.pririvel.textile.shoppingmall.R.id.rl_goods_attr);
        // Only null is checked here, so an empty attribute list still shows the row and opens an
        // empty dialog.
        if (goodsDetail.goods_attributes != null) {
            setRowText(rlAttr, "参数", "");
            rlAttr.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttributesDialog(goodsDetail.goods_attributes);
                }
            });
        } else {
            rlAttr.setVisibility(GONE);
        }


        RelativeLayout rlPresent = (RelativeLayout) ViewUtil.findView(llItemList, com.pririvel.textile.shoppingmall.R.id.rl_goods_present);
        // The present row is hidden on every bind.
        rlPresent.setVisibility(GONE);

        RelativeLayout rlPromotion = (RelativeLayout) ViewUtil.findView(llItemList, com.pririvel.textile.shoppingmall.R.id.rl_goods_promotion);
        GoodsDetail.Promotion promotion = goodsDetail.activitys;
        if (promotion != null) {
            setRowText(rlPromotion, promotion.title, promotion.description);
        } else {
            rlPromotion.setVisibility(GONE);
        }

        RelativeLayout rlVoucher = (RelativeLayout) ViewUtil.findView(llItemList, com.pririvel.textile.shoppingmall.R.id.rl_goods_voucher);
        // The voucher row needs a voucher object whose list is non-empty; otherwise it is hidden.
        if (goodsDetail.voucher != null && ListUtil.isNotEmpty(goodsDetail.voucher.getVouchers())) {
            setRowText(rlVoucher, goodsDetail.voucher.getTitle(), "");
            rlVoucher.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs a store id, so without store_info the click has no effect.
                    if (goodsDetail.store_info != null) {
                        showVoucherDialog(goodsDetail.store_info.store_id, goodsDetail.voucher.getVouchers());
                    }
                }
            });
        } else {
            rlVoucher.setVisibility(GONE);
        }
    }

    /**
     * Public so the host can refresh the row after a new spec is chosen; a null goodsDetail does
     * nothing. Only the first selected spec is shown, and only when spec_list is non-null.
     * Example: goods_spec_sel {"Red", "XL"} shows "Red", and a null or empty array shows an empty
     * string.
     */
    public void setSpecInfo(GoodsDetail goodsDetail) {
        if (goodsDetail != null) {
            String spec = "";
            if (goodsDetail.spec_list != null && goodsDetail.goods_spec_sel != null && goodsDetail.goods_spec_sel.length > 0) {
                spec = goodsDetail.goods_spec_sel[0];
            }

            RelativeLayout rlSpec = (RelativeLayout) ViewUtil.findView(llItemList, com.pririvel.textile.shoppingmall.R.id.rl_goods_spec);

            TextView tvItemTitle = (TextView) ViewUtil.findView(rlSpec, com.pririvel.textile.shoppingmall.R.id.tv_item_title);
            tvItemTitle.setText("规格");

            TextView tvSpec = (TextView) ViewUtil.findView(rlSpec, com.pririvel.textile.shoppingmall.R.id.tv_spec);
            tvSpec.setText(spec);

            TextView tvNum = (TextView) ViewUtil.findView(rlSpec, com.pririvel.textile.shoppingmall.R.id.tv_number);
            // Shows goods_num followed by a unit suffix, for example 3 becomes "3件".
            tvNum.setText(goodsDetail.goods_num + "件");
        }
    }

    /**
     * Created on first use and then reused; every show call passes in the current store id and
     * vouchers.
     */
    private GoodsVoucherDialog voucherDialog;

    private void showVoucherDialog(String storeId, ArrayList<Voucher> vouchers) {
        if (voucherDialog == null) {
            voucherDialog = new GoodsVoucherDialog(getContext());
        }
        voucherDialog.setVouchers(storeId, vouchers);
        voucherDialog.show();
    }

    private GoodsAttributesDialog attributesDialog;

    /**
     * Same lazy reuse as voucherDialog; the attributes are supplied again each time it is shown.
     */
    private void showAttributesDialog(ArrayList<String> attributes) {
        if (attributesDialog == null) {
            attributesDialog = new GoodsAttributesDialog(getContext());
        }
        attributesDialog.showAttributes(attributes);
        attributesDialog.show();
    }

    private void setRowText(ViewGroup viewGroup, String title, String desc) {
        // Sets the row visible because an earlier bind may have hidden it.
        viewGroup.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) ViewUtil.findView(viewGroup, com.pririvel.textile.shoppingmall.R.id.tv_item_title);
        tvTitle.setText(title);

        TextView tvDesc = (TextView) ViewUtil.findView(viewGroup, com.pririvel.textile.shoppingmall.R.id.tv_item_sub_title);
        tvDesc.setText(desc);
    }

    /**
     * Clears the old tags first so a second bind does not add duplicate tags.
     */
    private void bindServiceTags(final GoodsDetail goodsDetail) {
        if (ListUtil.isNotEmpty(goodsDetail.service_tags)) {
            flServiceTags.removeAllViews();
            flServiceTags.setVisibility(View.VISIBLE);
            for (int i = 0; i < goodsDetail.service_tags.size(); i++) {
                GoodsDetail.ServiceTag serviceTag = goodsDetail.service_tags.get(i);
                View view = inflate(getContext(), com.pririvel.textile.shoppingmall.R.layout.item_goods_service_tag, null);
                ZImageView ivTag = (ZImageView) ViewUtil.findView(view, com.pririvel.textile.shoppingmall.R.id.iv_tag);
                ivTag.setImageUri(serviceTag.icon);
                TextView tvTagName = (TextView) ViewUtil.findView(view, com.pririvel.textile.shoppingmall.R.id.tv_tag_name);
                tvTagName.setText(serviceTag.name);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Converts 15 dp to pixels; each tag gets this margin on its left and top edges
                // only.
                int dp10 = DensityUtil.dip2px(getContext(), 15);
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(dp10, dp10, 0, 0);
                view.setLayoutParams(params);
                flServiceTags.addView(view);
            }
        } else {
            flServiceTags.setVisibility(GONE);
        }
    }

    /**
     * The store block is hidden when store_info is null or when storeManager.isOtherStore()
     * returns true.
     */
    private void bindStoreInfo(final GoodsDetail goodsDetail) {
        if (goodsDetail.store_info == null
                || storeManager.isOtherStore()) {
            rlStoreInfo.setVisibility(GONE);
        } else {
            final GoodsDetail.StoreInfo storeInfo = goodsDetail.store_info;
            rlStoreInfo.setVisibility(View.VISIBLE);
            ivStoreName.setImageUri(storeInfo.store_avatar);
            tvStoreName.setText(storeInfo.store_name);
            // This row is looked up with findViewById on this view rather than through an injected
            // field; tapping it opens the store detail screen for store_id.
            findViewById(com.pririvel.textile.shoppingmall.R.id.rl_store_name).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(StoreDetailActivity.newIntent(getContext(), storeInfo.store_id));
                }
            });
            if (ListUtil.isNotEmpty(storeInfo.othersinfo)) {
                ArrayList<String> otherInfos = storeInfo.othersinfo;
                gridStoreOther.setVisibility(View.VISIBLE);
                // The column count equals the number of entries, so all entries sit in a single
                // row.
                gridStoreOther.setNumColumns(otherInfos.size());
                gridStoreOther.setHorizontalSpacing(DensityUtil.dip2px(getContext(), 20));
                StoreOtherAdapter adapter = new StoreOtherAdapter(getContext());
                adapter.setItems(otherInfos);
                gridStoreOther.setAdapter(adapter);
            } else {
                // Uses INVISIBLE rather than GONE, so the grid keeps its space in the layout.
                gridStoreOther.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Shows each "title:value" string as two lines of text.
     */
    class StoreOtherAdapter extends CommonAdapter<String> {

        public StoreOtherAdapter(Context context) {
            super(context, com.pririvel.textile.shoppingmall.R.layout.item_goods_store_other);
        }

        @Override
        public void convert(ViewHolder holder, String item) {
            // Splits on every colon. "Sales:120" gives the title "Sales" and the value "120".
            // "Sales" alone sets only the title and leaves the value view untouched. "a:b:c" shows
            // "a" and "b", and drops "c".
            String[] split = item.split(":");
            TextView tvTitle = (TextView) holder.findView(com.pririvel.textile.shoppingmall.R.id.tv_title);
            TextView tvValue = (TextView) holder.findView(com.pririvel.textile.shoppingmall.R.id.tv_sub_title);
            tvTitle.setText(split[0]);
            if (split.length > 1) {
                tvValue.setText(split[1]);
            }
        }
    }

    /**
     * Three columns with 5 dp spacing in both directions; an empty or null list hides the grid.
     */
    private void bindRecommendGoods(final GoodsDetail goodsDetail) {
        if (ListUtil.isEmpty(goodsDetail.store_recommend)) {
            gridRecommendGoods.setVisibility(GONE);
        } else {
            gridRecommendGoods.setVisibility(View.VISIBLE);
            gridRecommendGoods.setNumColumns(3);
            gridRecommendGoods.setVerticalSpacing(DensityUtil.dip2px(getContext(), 5));
            gridRecommendGoods.setHorizontalSpacing(DensityUtil.dip2px(getContext(), 5));
            RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(getContext());
            adapter.setItems(goodsDetail.store_recommend);
            gridRecommendGoods.setAdapter(adapter);
        }
    }

    /**
     * Each cell shows one recommended item, and tapping it opens item.href through Router.
     */
    class RecommendGoodsAdapter extends CommonAdapter<GoodsDetail.RecommendGoods> {

        public RecommendGoodsAdapter(Context context) {
            super(context, com.pririvel.textile.shoppingmall.R.layout.item_recommend_goods);
        }

        @Override
        public void convert(ViewHolder holder, final GoodsDetail.RecommendGoods item) {
            ZImageView ivGoodsImage = (ZImageView) holder.findView(com.pririvel.textile.shoppingmall.R.id.iv_goods_image);
            TextView tvTitle = (TextView) holder.findView(com.pririvel.textile.shoppingmall.R.id.tv_title);
            TextView tvSubTitle = (TextView) holder.findView(com.pririvel.textile.shoppingmall.R.id.tv_sub_title);
            TextView tvPrice = (TextView) holder.findView(com.pririvel.textile.shoppingmall.R.id.tv_price);
            TextView tvOtherInfo = (TextView) holder.findView(com.pririvel.textile.shoppingmall.R.id.tv_other_info);

            ivGoodsImage.setImageUri(item.goods_image_url);
            tvTitle.setText(item.goods_name);
            tvSubTitle.setText(item.subtitle);
            tvPrice.setText(item.goods_price);
            tvOtherInfo.setText(item.otherinfo);
            // Hides the subtitle when it is empty so the cell does not keep a blank line.
            tvSubTitle.setVisibility(StringUtil.isNotEmpty(item.subtitle) ? VISIBLE : GONE);
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the outer view's context, since the cell's click handler sits inside
                    // the adapter.
                    Router.openUri(GoodsDetailFrontView.this.getContext(), item.href);
                }
            });
        }
    }

    /**
     * When the user is not logged in, the call is handed to LoginManager with a Runnable that
     * calls this method again after login. When the user is logged in, the current isCollection()
     * value decides between adding and removing the favorite, with the goods id and the "goods"
     * type.
     */
    private void toggleCollection(final GoodsDetail goodsDetail) {
        if (!LoginManager.isLoggedIn()) {
            LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
                @Override
                public void run() {
                    toggleCollection(goodsDetail);
                }
            });
        } else {
            // Shown before the request starts; both the failure path and the success path dismiss
            // it.
            LoadingDialog.show(getContext());
            if (!goodsDetail.isCollection()) {
                ZData.getMinerFactory(AccountMiners.class)
                        .addFavorite("goods", goodsDetail.goods_id, new DataMiner.DataMinerObserver() {
                            @Override
                            public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
                                // The dialog is dismissed on the main thread. The flag and the
                                // grid are left unchanged, so the icon keeps its old state.
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss();
                                    }
                                });
                                return false;
                            }

                            @Override
                            public void onDataArrived(final DataMiner miner) {
                                final BaseDataEntity entity = (BaseDataEntity) miner.getData();
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss();
                                        // The local flag changes only after the server succeeds.
                                        // Rebuilding the grid then redraws the collection icon,
                                        // and the response message is shown as a toast.
                                        goodsDetail.isCollection = 1;
                                        bindFunctions(goodsDetail);
                                        ToastUtil.showAsync(getContext(), entity.getResponseMsg());
                                    }
                                });
                            }
                        }).start();
            } else {
                ZData.getMinerFactory(AccountMiners.class)
                        .deleteFavorite("goods", goodsDetail.goods_id, new DataMiner.DataMinerObserver() {
                            @Override
                            public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss();
                                    }
                                });
                                return false;
                            }

                            @Override
                            public void onDataArrived(final DataMiner miner) {
                                final BaseDataEntity entity = (BaseDataEntity) miner.getData();
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss();
                                        // Mirrors the add path: the flag is cleared only after the
                                        // delete succeeds, then the grid is rebuilt to show the
                                        // unselected icon.
                                        goodsDetail.isCollection = 0;
                                        bindFunctions(goodsDetail);
                                        ToastUtil.showAsync(getContext(), entity.getResponseMsg());
                                    }
                                });
                            }
                        }).start();
            }
        }
    }


    /**
     * Hook for the host screen; it is called when the spec row is tapped, for example to open a
     * spec picker.
     */
    public interface OnActionCallBack {
        void onSpecClick();
    }
}
