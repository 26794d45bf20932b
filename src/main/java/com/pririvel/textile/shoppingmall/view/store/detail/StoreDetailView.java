/*
 * A store page loaded by store id. setStoreId stores the id and calls the inherited load();
 * fetchData builds the request from that id, createView supplies the layout, and bindView receives
 * the StoreDetailModel. bindView fills the banner slider, the store header (avatar, name, follow
 * button, contact icons, tags and info rows) and the activity rows. It then builds a pager whose
 * page count comes from tabNames and links the styled tabs to it. storeId is shared by fetching,
 * sharing, following and the contact page. App bar offsets and each bound store detail are passed
 * to optional listeners.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsTag;
import com.pririvel.textile.shoppingmall.model.home.Banner;
import com.pririvel.textile.shoppingmall.model.store.StoreDetail;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailModel;
import com.pririvel.textile.shoppingmall.service.StoreMiners;
import com.pririvel.textile.shoppingmall.tools.TagBuilder;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.pririvel.textile.shoppingmall.view.store.StoreContactInfoView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.share.ShareUtil;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.tools.ColorUtil;

import java.util.ArrayList;

public class StoreDetailView extends SimpleDataView<StoreDetailModel> implements AppBarLayout.OnOffsetChangedListener
{
    /**
     * Must be set before load, because fetchData reads it. The follow button, sharing and the
     * contact page fallback also use it.
     */
    private String storeId;

    /**
     * Optional. bindStoreInfo calls it on every bind, even when the store info is null.
     */
    private DataCallBack dataCallBack;


    public StoreDetailView(Context context)
    {
        this(context, null);
    }


    public StoreDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public void setDataCallBack(DataCallBack dataCallBack)
    {
        this.dataCallBack = dataCallBack;
    }

    /**
     * Read from resources once per instance. Its length sets the number of pages, and each entry
     * is the title of the page and tab at that index.
     */
    private String[] tabNames = getContext().getResources().getStringArray(R.array.store_detail_tags);
    /**
     * Optional receiver for app bar offsets. When it is null, offsets are dropped.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;


    public void setOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener offsetListener)
    {
        this.offsetListener = offsetListener;
    }


    /**
     * Uses whatever storeId holds when the fetch starts.
     */
    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver ob)
    {
        return ZData.getMinerFactory(StoreMiners.class)
                    .fetchStoreDetail(storeId, ob);
    }


    /**
     * Each call stores the id and starts a load at once, so changing the id reloads the page.
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
        load();
    }

    @Override
    protected View createView(Context context)
    {
        // Registering this view on the AppBarLayout lets its scroll offsets reach onOffsetChanged
        // below.
        View view = View.inflate(context, R.layout.view_store_detail, null);
        AppBarLayout appBarLayout = (AppBarLayout) ViewUtil.findView(view, R.id
                .AppBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        return view;
    }

    @Override
    protected void bindView(View contentView, final StoreDetailModel data)
    {
        ImageSlider bannerView = (ImageSlider) ViewUtil.findView(contentView, R.id.is_store_banner);
        LinearLayout activityLayout = (LinearLayout) ViewUtil.findView(contentView, R.id.ll_store_activities);
        ZViewPager viewPager = (ZViewPager) ViewUtil.findView(contentView, R.id.view_pager);
        ZTabLayout tabLayout = (ZTabLayout) ViewUtil.findView(contentView, R.id.tab_layout);
        bindBanners(bannerView, data.getBannerheight(), data.getBanner());
        bindStoreInfo(contentView, data.getStoreinfo());

        // Old rows are cleared before rebuilding, so repeated binds don't pile up activity rows.
        activityLayout.removeAllViews();
        int size = ListUtil.getSize(data.getStore_activitys());
        activityLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < size; i++)
        {
            StoreDetailModel.StoreActivity activity = data.getStore_activitys().get(i);
            View item = View.inflate(getContext(), R.layout.item_store_detail_activity, null);
            TextView tvTitle = (TextView) ViewUtil.findView(item, R.id.tv_title);
            TextView tvContent = (TextView) ViewUtil.findView(item, R.id.tv_content);
            tvTitle.setText(activity.getActivity_title());
            tvContent.setText(activity.getActivity_subtitle());
            item.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
            activityLayout.addView(item);
        }
        // The pager gets its adapter before setupTabs links the tab layout to it.
        setupPager(viewPager, data);
        setupTabs(tabLayout, viewPager);
    }

    /**
     * bannerHeightRatio holds a banner height in dp; the slider's ratio becomes screen width over
     * that height in pixels. For example, "150" on a 1080 px wide, density-3 screen gives height
     * 450 and ratio 2.4. Without banners the slider is hidden.
     */
    private void bindBanners(ImageSlider imageSlider, String bannerHeightRatio, final ArrayList<Banner> banners)
    {
        if (ListUtil.isEmpty(banners))
        {
            imageSlider.setVisibility(View.GONE);
            return;
        }
        imageSlider.setVisibility(View.VISIBLE);

        float ratio = NumberUtil.toFloat(bannerHeightRatio);
        // The ratio is changed only when the value parses to a positive number; otherwise the
        // slider keeps its current ratio.
        if (ratio > 0)
        {
            int width = DensityUtil.getScreenWidth(getContext());
            int height = DensityUtil.dip2px(getContext(), ratio);
            imageSlider.setRatio((float) width / height);
        }

        int size = banners.size();
        // Image URLs are added in banner order, so a slide position also indexes banners in the
        // click handler.
        ArrayList<String> images = new ArrayList<String>(size + 1);

        for (int i = 0; i < size; i++)
        {
            images.add(banners.get(i)
                              .getImgUrl());
        }

        imageSlider.setImages(images);

        imageSlider.setPlaceHolderId(R.drawable.bg_default);

        imageSlider.setOnSlideClickListener(new Slider.OnSlideClickListener()
        {
            @Override
            public void onSlideClick(Slider slider, int position)
            {
                // position maps straight to banners, which holds because images were built from it
                // in the same order.
                Banner banner = banners.get(position);
                Router.openUri(getContext(), banner.getHref());
            }
        });
    }


    @SuppressWarnings("Convert2streamapi")
    private void bindStoreInfo(View contentView, final StoreDetail detail)
    {

        // The callback runs before the null check below, so listeners also get null details.
        if (dataCallBack != null)
            dataCallBack.onDetailLoaded(detail);

        ZImageView ivStore = (ZImageView) ViewUtil.findView(contentView, R
                .id.iv_store);

        TextView tvStoreName = (TextView) ViewUtil.findView(contentView, R
                .id.tv_store_name);

        FavoriteButton btnFollow = (FavoriteButton) ViewUtil.findView(contentView,
                R.id.btn_follow);

        TextView tvFollowNum = (TextView) ViewUtil.findView(contentView, R.id
                .tv_follow_num);

        FlowLayout flTags = (FlowLayout) ViewUtil.findView(contentView, R.id
                .fl_store_tags);

        LinearLayout llInfoTags = (LinearLayout) ViewUtil.findView(contentView,
                R.id.ll_store_info_tags);

        TextView tvOtherInfo = (TextView) ViewUtil.findView(contentView, R
                .id.tv_other_info);

        ZImageView ivPhone = (ZImageView) ViewUtil.findView(contentView, R.id
                .iv_store_phone);

        ZImageView ivQQ = (ZImageView) ViewUtil.findView(contentView, R.id
                .iv_store_qq);

        // With no store info, the header views keep what an earlier bind put in them.
        if (detail == null) return;


        tvStoreName.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the store name shares the store. The call passes storeId, the store name
                // twice, the avatar and null.
                ShareUtil.shareStore(getContext(), storeId,
                        detail.getStore_name(),
                        detail.getStore_name(),
                        detail.getStore_avatar(),
                        null);
            }
        });
        ivStore.setImageUri(detail.getStore_avatar());

        tvStoreName.setText(detail.getStore_name());
        // Sets the button's two state texts. The button is then bound to this store id and starts
        // in the model's follow state.
        btnFollow.setFollowTexts("取消关注", "关注");
        btnFollow.bindTarget(FavoriteButton.TYPE_STORE, storeId);
        btnFollow.setFollowed(detail.isFollow());
        btnFollow.setCallBack(new FavoriteButton.FollowCallBack()
        {
            @Override
            public void onFollowChanged(boolean value)
            {
                // Writes the new follow state back into the model, so it matches the button.
                detail.setFollow(value);
            }
        });


        tvFollowNum.setText(String.valueOf(detail.getCollections()));

        tvOtherInfo.setText(detail.getStore_otherinfo());


        // The phone icon's visibility depends on the phone number, not on the icon URL. A tap
        // dials that number.
        ivPhone.setVisibility(StringUtil.isNotEmpty(detail.getStore_tel()) ? View.VISIBLE : View.GONE);

        ivPhone.setImageUri(detail.getStore_tel_icon());

        ivPhone.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityFunction.dialPhone(getContext(), detail.getStore_tel());
            }
        });

        // The QQ icon's visibility depends on its icon URL. A tap opens the separate QQ href.
        ivQQ.setVisibility(StringUtil.isNotEmpty(detail.getStore_qq_icon()) ? View.VISIBLE : View.GONE);
        ivQQ.setImageUri(detail.getStore_qq_icon());

        ivQQ.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityFunction.openUrl(getContext(), detail.getStore_qq_href());
            }
        });

        flTags.removeAllViews();
        int size = ListUtil.getSize(detail.getStore_tags());
        // 8 dp spacing, used as the top and right margin of each tag.
        int m = DensityUtil.dip2px(getContext(), 8);
        flTags.setVisibility(size > 0 ? VISIBLE : GONE);
        for (int i = 0; i < size; i++)
        {
            GoodsTag tag = detail.getStore_tags()
                                 .get(i);
            // Colors are normalized with ensureHexPrefix. The border color is passed as the tag's
            // background color argument.
            String fontColor = ColorUtil.ensureHexPrefix(tag.getFontcolor());
            String bgColor = ColorUtil.ensureHexPrefix(tag.getBordercolor());
            TextView tagView = TagBuilder.createTagView(getContext(), tag.getTagname(), fontColor, bgColor);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, m, m, 0);
            tagView.setLayoutParams(params);
            flTags.addView(tagView);
        }

        llInfoTags.removeAllViews();
        size = ListUtil.getSize(detail.getStore_infos());
        llInfoTags.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < size; i++)
        {
            StoreDetail.StoreInfoTag tag = detail.getStore_infos()
                                                 .get(i);
            View storeInfoView = View.inflate(getContext(), R.layout.item_store_detail_info, null);
            ZImageView icon = (ZImageView) ViewUtil.findView(storeInfoView, R.id.iv_icon);
            TextView tvContent = (TextView) ViewUtil.findView(storeInfoView, R.id.tv_content);
            icon.setImageUri(tag.getIcon());
            // Blank info content is replaced by a fixed fallback text.
            tvContent.setText(StringUtil.isNotBlank(tag.getContent()) ? tag.getContent() : "暂无信息");
            llInfoTags.addView(storeInfoView);
        }
    }

    @SuppressWarnings("Convert2Diamond")
    private void setupPager(ZViewPager viewPager, final StoreDetailModel data)
    {
        // The adapter creates each page on request and binds it to the same model. Index 0 is the
        // store home, index 1 is all goods, and every higher index is contact info.
        viewPager.setAdapter(new BasePagerAdapter()
        {

            @Override
            protected View createView(Context container, int position)
            {
                View view;
                if (position == 0)
                {
                    StoreHomeView homeView = new StoreHomeView(container);
                    homeView.bind(data);
                    view = homeView;
                } else if (position == 1)
                {
                    AllGoodsView goodsView = new AllGoodsView(getContext());
                    goodsView.bind(data);
                    view = goodsView;
                } else
                {
                    StoreContactInfoView contactInfoView = new StoreContactInfoView(container);
                    // Uses the store info's id, or this view's storeId when store info is absent.
                    contactInfoView.setStoreId(data.getStoreinfo() != null ? data.getStoreinfo().getStore_id() : storeId);
                    view = contactInfoView;
                }
                return view;
            }

            @Override
            public int getCount()
            {
                return tabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return tabNames[position];
            }
        });
    }

    private void setupTabs(ZTabLayout tabLayout, ZViewPager viewPager)
    {
        // 50 dp indicator in the orange accent color.
        tabLayout.setIndicatorWidth(DensityUtil.dip2px(getContext(), 50));
        tabLayout.setSelectIndicatorColor(getResources().getColor(R
                .color.common_orange));
        // Each tab is a centered 14 sp TextView. Selected tabs turn orange and unselected ones
        // gray.
        tabLayout.setTabProvider(new ZTabLayout.BqTabProvider()
        {
            @Override
            public View createTab(Context context, int index)
            {
                TextView tab = new TextView(context);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setGravity(Gravity.CENTER);
                return tab;
            }

            @Override
            public void setTabTitle(View tab, int index, CharSequence title)
            {
                TextView textView = (TextView) tab;
                textView.setText(title);
            }

            @Override
            public void setTabUnselected(View view, int index)
            {
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R
                        .color.common_text_gray));
            }

            @Override
            public void setTabSelected(View view, int index)
            {
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R
                        .color.common_orange));
            }
        });
        // Done after setTabProvider, so the tabs built from the pager's titles use the provider
        // above.
        tabLayout.setupWithViewPage(viewPager);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // Offsets are forwarded only when a listener was set.
        if (this.offsetListener != null)
        {
            this.offsetListener.onOffsetChanged(appBarLayout, verticalOffset);
        }
    }

    /**
     * Receives the store detail on each bind, which may be null.
     */
    public interface DataCallBack
    {
        void onDetailLoaded(StoreDetail detail);
    }
}
