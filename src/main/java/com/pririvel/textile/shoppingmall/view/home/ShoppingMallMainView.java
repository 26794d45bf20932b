/*
 * The shopping-mall home page: a pull-to-refresh, two-column grid of liked goods under a stack of
 * header views (search bar, banners, navigation, articles, ranking, special templates). A refresh
 * runs a group of two miners, discover data and the first goods page. parseData then splits that
 * result, rebuilding the headers on the main thread and returning the goods, while load-more
 * fetches only the next goods page. The page and hasMore fields carry paging state between
 * refresh, load-more and hasMoreData. A scroll listener toggles a search icon and a back-to-top
 * view that come from outside through setters and must be set before the list scrolls. Banner
 * autoplay follows page show and hide.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.SearchActivity;
import com.pririvel.textile.shoppingmall.model.home.Banner;
import com.pririvel.textile.shoppingmall.model.home.DiscoverModel;
import com.pririvel.textile.shoppingmall.model.home.LikeGoodsModel;
import com.pririvel.textile.shoppingmall.model.home.Navigation;
import com.pririvel.textile.shoppingmall.model.home.TemplateModel;
import com.pririvel.textile.shoppingmall.service.HomeMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.DataMinerGroup;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImage;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.AnimationUtil;
import com.jalrator.textile.common.tools.BackTotopUtil;
import com.jalrator.textile.common.tools.ColorPhraseUtil;
import com.jalrator.textile.common.tools.ColorUtil;

import java.util.ArrayList;

public class ShoppingMallMainView extends PTRListDataView implements Page {
    private ImageSlider bannerSlider;
    private MallArticlesFlipperView articlesFlipper;
    private MallNavSlider navSlider;
    private MallRankingView rankingView;
    private View searchBar;
    private View searchIcon;
    private View backToTopView;
    private View likeGoodsHeader;
    /**
     * Server's "more pages" flag from the last parse; answered by hasMoreData.
     */
    private boolean hasMore = true;
    /**
     * 1-based goods page number, reset on refresh and advanced on each load-more.
     */
    private int page = 1;

    public ShoppingMallMainView(Context context) {
        this(context, null);
    }

    public ShoppingMallMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goods are laid out in two columns.
        setGridSpanCount(2);
    }

    public void setViewBack2Top(View backToTopView) {
        this.backToTopView = backToTopView;
    }

    public void backToTop() {
        RecyclerView view = getRecyclerView();
        if (view != null) {
            BackTotopUtil.scrollToTop(view);
        }
    }

    public void updateBackToTopVisibility() {
        RecyclerView view = getRecyclerView();
        if (view != null) {
            boolean isBeyondFirstPage = BackTotopUtil.isBeyondFirstPage(getRecyclerView());
            // Requires setViewBack2Top to have been called first.
            backToTopView.setVisibility(isBeyondFirstPage ? View.VISIBLE : View.GONE);
        }
    }

    public void setSearchIcon(View searchIcon) {
        this.searchIcon = searchIcon;
    }

    @Override
    protected View inflateRecyclerView(RecyclerViewBaseAdapter adapter) {
        View view = super.inflateRecyclerView(adapter);
        RecyclerView recyclerView = findRecyclerView(view);
        // On every scroll step, reconciles the search icon and back-to-top view with the current
        // scroll position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean searchIconScrolledInto = isScrolledPastFirst(recyclerView);
                if (searchIconScrolledInto) {
                    // The reveal starts only when the icon is hidden and no reveal is running;
                    // without the flag, each onScrolled during the animation would restart it. The
                    // flag is cleared on end or cancel.
                    if (searchIcon.getVisibility() != View.VISIBLE
                            && !searchIconAnimating) {
                        searchIconAnimating = true;
                        AnimationUtil.getInstance().circularReveal(searchIcon, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                searchIconAnimating = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                searchIconAnimating = false;
                            }
                        });
                    }
                } else {
                    if (searchIcon.getVisibility() == View.VISIBLE) {
                        // Near the top, the icon is hidden at once, without animation.
                        searchIcon.setVisibility(View.GONE);
                    }
                }
                boolean backToTopBtnVisible = BackTotopUtil.isBeyondFirstPage(recyclerView);
                if (backToTopBtnVisible) {
                    if (backToTopView.getVisibility() != View.VISIBLE) {
                        backToTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backToTopView.getVisibility() == View.VISIBLE) {
                        backToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Returns true for layout managers other than the two handled ones. For a linear manager it
     * means the first item (the search bar) is off-screen. For a staggered grid it takes the first
     * visible position of the last span: [2,3] gives 3 > 1, so true, and [0,1] gives false. An
     * empty array leaves it true.
     */
    private boolean isScrolledPastFirst(RecyclerView recyclerView) {
        boolean result = true;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) manager).findFirstVisibleItemPosition()  >= 1;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            if (positions != null && positions.length > 0) {
                if (positions[positions.length - 1] <= 1) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Guards against overlapping circular reveals; set and cleared only by the scroll listener's
     * reveal.
     */
    boolean searchIconAnimating = false;

    @Override
    protected RecyclerViewBaseAdapter<LikeGoodsModel.Goods, ?> createAdapter() {
        // Header views are built once here; bindDiscover later re-adds these same instances in its
        // fixed order.
        searchBar = createSearchView(getContext());
        bannerSlider = new ImageSlider(getContext(), null);
        // Default banner ratio until bindBanners applies the server height.
        bannerSlider.setRatio(3.2f);
        navSlider = new MallNavSlider(getContext(), null);
        articlesFlipper = new MallArticlesFlipperView(getContext());
        int margin = DensityUtil.dip2px(getContext(), 5f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the flipper gets 5dp on every side.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.setMargins(margin, margin, margin, margin);
        articlesFlipper.setLayoutParams(params);
        rankingView = new MallRankingView(getContext());
        // Starts with only the search bar, banners and navigation as headers; the rest arrive when
        // discover data is bound.
        return new RecyclerViewBaseAdapter<LikeGoodsModel.Goods, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(parent.getContext(), R.layout.home_like_goods_item, null);
                return new SimpleViewHolder(view);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, LikeGoodsModel.Goods data, int position) {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
                // Even positions (left column) get a 10 px outer left and 5 px inner right margin,
                // and odd positions the mirror. The 5 + 5 gap between cards matches the outer
                // edges. Values are raw pixels, not dp.
                if ((position + 1) % 2 != 0) {
                    params.setMargins(10, 10, 5, 10);
                } else {
                    params.setMargins(5, 10, 10, 10);
                }
                holder.itemView.setLayoutParams(params);
                ZImageView imageView = ViewUtil.findView(holder.itemView, R.id.image);
                imageView.setResize(ZImage.getDefaultWidth(), ZImage.getDefaultHeight());
                TextView title = ViewUtil.findView(holder.itemView, R.id.title);
                TextView subTitle = ViewUtil.findView(holder.itemView, R.id.tv_sub_title);
                TextView price = ViewUtil.findView(holder.itemView, R.id.price);
                imageView.setImageUri(data.getGoods_image_url());
                title.setText(data.getGoods_name());
                // INVISIBLE rather than GONE keeps the subtitle's space in the card.
                subTitle.setVisibility(StringUtil.isEmpty(data.getSubtitle()) ? View.INVISIBLE : View.VISIBLE);
                subTitle.setText(data.getSubtitle());
                // Colors arrive without a leading '#', so it is prepended before parsing.
                subTitle.setTextColor(ColorUtil.parseColorWithDefault("#" + data.getSubtitle_fontcolor()));
                subTitle.setBackgroundDrawable(ColorPhraseUtil.createRoundedDrawable(10, ColorUtil.parseColorWithDefault("#" + data.getSubtitle_background())));
                price.setText(data.getGoods_price());
            }
        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<LikeGoodsModel.Goods>() {
            @Override
            public void onItemClick(View itemView, LikeGoodsModel.Goods data, int position) {
                Router.openUri(getContext(), data.getHref());
            }
        })
        .addHeaderView(searchBar)
        .addHeaderView(bannerSlider)
        .addHeaderView(navSlider);
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver listener) {
        // Resets paging so the first load-more after a refresh asks for page 2.
        hasMore = true;
        page = 1;
        // The group's order matters: parseData reads the discover result as index 0 and the goods
        // result as index 1.
        DataMinerGroup dataMinerGroup = new DataMinerGroup(listener);
        dataMinerGroup.addMinerCreator(new DataMinerGroup.MinerCreator() {
            @Override
            public DataMiner createMiner(DataMiner dataMiner, DataMiner.DataMinerObserver observer) {
                return ZData.getMinerFactory(HomeMiners.class).fetchDiscover(observer);
            }
        });
        dataMinerGroup.addMinerCreator(new DataMinerGroup.MinerCreator() {
            @Override
            public DataMiner createMiner(DataMiner dataMiner, DataMiner.DataMinerObserver observer) {
                // Reads page when the miner is created, which is 1 after the reset above; 10 goods
                // per page.
                return ZData.getMinerFactory(HomeMiners.class).fetchLikeGoods(page, 10, observer);
            }
        });
        return dataMinerGroup;
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver listener) {
        // Increments before fetching, so each load-more requests the page after the last one
        // requested.
        page++;
        return ZData.getMinerFactory(HomeMiners.class).fetchLikeGoods(page, 10, listener);
    }

    @Override
    protected boolean hasMoreData(ArrayList list) {
        // Ignores the list and answers from the server flag stored by parseData.
        return hasMore;
    }

    @Override
    protected ArrayList<LikeGoodsModel.Goods> parseData(DataMiner miner) {
        final HomeMiners.LikeGoodsEntity likeGoodsEntity;
        // Only a refresh produces a group; a load-more yields the single goods miner handled
        // below.
        if (miner instanceof DataMinerGroup) {
            DataMinerGroup minerGroup = (DataMinerGroup) miner;
            final HomeMiners.DiscoverEntity discoverEntity = minerGroup.getData(0);
            likeGoodsEntity = minerGroup.getData(1);
            // Header views are changed only through the main thread. bindDiscover runs first
            // because it clears all headers, and the liked-goods header is then appended last.
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    bindDiscover(discoverEntity.getResponseData()); //header
                    updateLikeGoodsHeader(likeGoodsEntity);
                }
            });
        } else {
            likeGoodsEntity = miner.getData();
        }
        ArrayList<LikeGoodsModel.Goods> item_list = null;
        if (likeGoodsEntity != null) {
            // If the goods entity is null, hasMore keeps its previous value and null is returned
            // as the list.
            hasMore = likeGoodsEntity.hasMore();
            item_list = likeGoodsEntity.getResponseData().getItem_list();
        }
        return item_list;
    }

    private void updateLikeGoodsHeader(HomeMiners.LikeGoodsEntity likeGoodsEntity) {
        if (likeGoodsEntity == null || adapter == null) {
            return;
        }
        LikeGoodsModel likeGoodsModel = likeGoodsEntity.getResponseData();
        if (likeGoodsModel == null) {
            return;
        }
        // The section header is shown only when there are goods and a title.
        if (ListUtil.isNotEmpty(likeGoodsModel.getItem_list())
                && StringUtil.isNotEmpty(likeGoodsModel.getItem_title())) {
            // Inflated once and reused across refreshes.
            if (likeGoodsHeader == null) {
                likeGoodsHeader = View.inflate(getContext(), R.layout.header_home_like_goods, null);
            }
            TextView tvTitle = ViewUtil.findView(likeGoodsHeader, R.id.tv_title);
            tvTitle.setText(likeGoodsModel.getItem_title());
            TextView tvSubTitle = ViewUtil.findView(likeGoodsHeader, R.id.tv_sub_title);
            if (StringUtil.isNotEmpty(likeGoodsModel.getItem_subtitle())) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(likeGoodsModel.getItem_subtitle());
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
            // Removing before adding leaves the header exactly once and at the end, even on
            // repeated refreshes.
            adapter.removeHeaderView(likeGoodsHeader);
            adapter.addHeaderView(likeGoodsHeader);
        }
    }

    private View createSearchView(final Context context) {
        View view = View.inflate(context, R.layout.view_mall_home_search, null);
        View searchView = ViewUtil.findView(view, R.id.search_view);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(SearchActivity.newIntent(getContext()));
            }
        });
        return view;
    }

    private void bindDiscover(DiscoverModel data) {
        if (data == null) return;
        // Clearing and re-adding in fixed order keeps a refresh from duplicating headers; template
        // views are recreated each time.
        adapter.clearHeaderViews();
        adapter.addHeaderView(searchBar);
        adapter.addHeaderView(bannerSlider);
        bindBanners(bannerSlider, data.getBannerheight(), data.getBanners());
        adapter.addHeaderView(navSlider);
        bindNavigation(navSlider, data.getStore_navigation());
        adapter.addHeaderView(articlesFlipper);
        articlesFlipper.setData(data.getArticles());
        // The ranking header is added only when its list has entries.
        if (data.getRanking() != null) {
            if (ListUtil.isNotEmpty(data.getRanking().getList())) {
                adapter.addHeaderView(rankingView);
                rankingView.bind(data.getRanking());
            }
        }
        if (ListUtil.isNotEmpty(data.getSpecials())) {
            for (TemplateModel t : data.getSpecials()) {
                TemplateView templateView = new TemplateView(getContext());
                templateView.setData(t);
                adapter.addHeaderView(templateView);
            }
        }
    }

    private void bindBanners(final ImageSlider slider, String height, final ArrayList<Banner> banners) {
        if (ListUtil.isEmpty(banners)) {
            slider.setVisibility(GONE);
        } else {
            // Ratio is screen width over banner height in pixels, e.g. a 1080 px screen with
            // height "120" dp at density 3 (360 px) gives 3.0. A non-positive height keeps the
            // current ratio.
            float h = NumberUtil.toFloat(height);
            if (h > 0) {
                slider.setRatio((float) DensityUtil.getScreenWidth(getContext()) / DensityUtil.dip2px(getContext(), h));
            }
            slider.setVisibility(VISIBLE);

            int size = banners.size();
            ArrayList<String> images = new ArrayList<>(size + 1);
            for (int i = 0; i < size; i++) {
                images.add(banners.get(i).getImgUrl());
            }
            slider.setImages(images);
            slider.setPlaceHolderId(R.drawable.bg_default);
            slider.setOnSlideClickListener(new Slider.OnSlideClickListener() {
                @Override
                public void onSlideClick(Slider slider, int position) {
                    // The position indexes banners in the same order the image URLs were added.
                    Router.openUri(getContext(), banners.get(position).getHref());
                }
            });
        }
    }

    private void bindNavigation(MallNavSlider navSlider, ArrayList<Navigation> navigations) {
        if (ListUtil.isEmpty(navigations)) {
            // An empty navigation list hides the slider.
            navSlider.setVisibility(GONE);
        } else {
            navSlider.bind(navigations);
        }
    }

    public void startBannerAutoPlay() {
        if (bannerSlider != null) {
            bannerSlider.startAutoPlay();
        }
    }

    public void stopBannerAutoPlay() {
        if (bannerSlider != null) {
            bannerSlider.stopAutoPlay();
        }
    }

    @Override
    public void initPage() {
        // The first data load starts when the hosting pager initialises this page.
        loadData();
    }

    @Override
    public void onPageShow() {
        startBannerAutoPlay();
    }

    @Override
    public void onPageHide() {
        stopBannerAutoPlay();
    }
}
