/*
 * Renders a ranking section: a title image, an optional clickable subtitle, and a ViewPager with
 * one MallRankingPageView per ranking. The pages' titles feed a SmartTabLayout strip. bind applies
 * the model's background colour, installs a new pager adapter and only then attaches the tab
 * layout, since the tabs take their labels from the adapter's page titles. A null model leaves the
 * view as it was.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.home.Ranking;
import com.pririvel.textile.shoppingmall.model.home.RankingModel;
import com.pririvel.textile.shoppingmall.tools.HrefHelper;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.tools.ColorUtil;

import java.util.ArrayList;

public class MallRankingView extends LinearLayout implements Bindable<RankingModel> {

    @BindView(R.id.iv_title)
    ZImageView ivTitle;
    @BindView(com.pririvel.textile.shoppingmall.R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.view_pager)
    ZViewPager viewPager;
    @BindView(R.id.tab_view)
    SmartTabLayout tabView;

    public MallRankingView(Context context) {
        this(context, null);
    }

    public MallRankingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_mall_ranking, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final RankingModel rankingModel) {
        if (rankingModel != null) {
            setVisibility(VISIBLE);
            // The background value passes through ensureHexPrefix before parseColorWithDefault
            // turns it into a colour int.
            setBackgroundColor(ColorUtil.parseColorWithDefault(ColorUtil.ensureHexPrefix(rankingModel.getBackground())));
            ivTitle.setImageUri(rankingModel.getTitle_imgurl());
            tvSubTitle.setText(rankingModel.getSubtitle());
            // The subtitle is clickable only while the bound model's href is non-blank.
            if (StringUtil.isNotBlank(rankingModel.getSubtitle_href())) {
                tvSubTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HrefHelper.open(getContext(), rankingModel.getSubtitle_href());
                    }
                });
            } else {
                // Clearing the listener matters on rebind, where an earlier model may have set
                // one.
                tvSubTitle.setOnClickListener(null);
            }
            setupPager(rankingModel.getList());
            bindTabs();
        }
    }

    private void setupPager(final ArrayList<Ranking> rankings) {
        BasePagerAdapter adapter = new BasePagerAdapter() {
            @Override
            protected View createView(Context context, int pos) {
                // Each page is a new MallRankingPageView bound to the ranking at that position.
                MallRankingPageView fragment = new MallRankingPageView(context);
                fragment.bind(rankings.get(pos));
                return fragment;
            }

            @Override
            public int getCount() {
                return ListUtil.getSize(rankings);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels once bindTabs links the tab strip to the
                // pager.
                return rankings.get(position).getItem_title();
            }
        };
        viewPager.setAdapter(adapter);
    }

    private void bindTabs() {
        // This must follow setAdapter in setupPager, because the tab strip builds its tabs from
        // the adapter present at this call.
        tabView.setViewPager(viewPager);
    }
}
