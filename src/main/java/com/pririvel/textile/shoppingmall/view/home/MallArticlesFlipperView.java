/*
 * Shows a one-row article ticker. setData fills a ViewFlipper with one single-line TextView per
 * article. When there are at least two, it starts them cycling every three seconds, using the
 * marquee in/out animations set up in the constructor. Each title opens its own href through
 * Router, and the more area appears only when the model carries a more href. The view hides itself
 * when the model is null or has no articles, and it keeps the model in a field so the more-icon
 * click can read its href later.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.home.ArticleModel;
import com.pririvel.textile.shoppingmall.tools.HrefHelper;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.router.Router;

public class MallArticlesFlipperView extends LinearLayout {
    @BindView(R.id.iv_title)
    ZImageView ivTitle;
    @BindView(R.id.vf_list)
    ViewFlipper vfList;
    @BindView(R.id.ll_more)
    View llMore;
    private ArticleModel articleModel;

    public MallArticlesFlipperView(Context context) {
        this(context, null);
    }

    public MallArticlesFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout must be inflated into this view before ButterKnife.bind, because the
        // generated binder looks up iv_title, vf_list, ll_more and iv_more among these children
        // and throws if one is missing.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_mall_articles, this);
        ButterKnife.bind(this);
        initFlipper(context);
    }

    private void initFlipper(Context context) {
        setBackgroundResource(com.pririvel.textile.shoppingmall.R.drawable.bg_ranking_tab_white);
        // The interval is in milliseconds and takes effect only once setData calls startFlipping.
        vfList.setFlipInterval(3000);
        final Animation animSlideInLeft = AnimationUtils.loadAnimation(context, com.pririvel.textile.shoppingmall.R.anim.anim_marquee_in);
        vfList.setInAnimation(animSlideInLeft);
        final Animation animSlideInRight = AnimationUtils.loadAnimation(context, com.pririvel.textile.shoppingmall.R.anim.anim_marquee_out);
        vfList.setOutAnimation(animSlideInRight);

    }

    public void setData(final ArticleModel articleModel) {
        this.articleModel = articleModel;
        if (articleModel != null && !ListUtil.isEmpty(articleModel.getList())) {
            setVisibility(VISIBLE);
            ivTitle.setImageUri(articleModel.getTitle_imgurl());
            llMore.setVisibility(StringUtil.isEmpty(articleModel.getMore_href()) ? GONE : VISIBLE);
            if (StringUtil.isNotEmpty(articleModel.getMore_href())) {
                // The listener reads the more href at click time from the model passed to this
                // call.
                llMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.openUri(getContext(), articleModel.getMore_href());
                    }
                });
            }

            // Clearing first makes a repeated setData call replace the titles instead of appending
            // them to the previous ones.
            vfList.removeAllViews();
            for (final ArticleModel.Article article : articleModel.getList()) {
                TextView tv = new TextView(getContext());
                tv.setText(article.getArticle_title());
                tv.setTextSize(13);
                tv.setMaxLines(1);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_text));
                // FrameLayout params are used because ViewFlipper is a FrameLayout subclass, and
                // the full width lets the end ellipsis cut long titles at the edge.
                vfList.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openUri(getContext(), article.getHref());
                    }
                });
            }
            // A single title is never flipped. For example, three titles cycle through all three,
            // one every 3000 ms.
            if (ListUtil.getSize(articleModel.getList()) > 1) {
                vfList.startFlipping();
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The generated binder wires this to iv_more through a debouncing listener, and it opens the
     * href through HrefHelper rather than Router.
     */
    @OnClick(R.id.iv_more)
    public void onViewClicked() {
        HrefHelper.open(getContext(), articleModel.getMore_href());
    }
}
