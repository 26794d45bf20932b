/*
 * Shows a store's goods categories as a pull-to-refresh list that loads once, with no load-more,
 * and lets each category that has subcategories expand into a two-column grid of them. A refresh
 * loads the categories for the id given to setStoreId, and parseData marks every loaded row as
 * expanded before the adapter binds it. expandedStates is shared between the bind code and the
 * expand/collapse listeners, so a row's open state is kept when the list is bound again.
 * selectedSubCategoryId is shared between the grid cells and their click handler, so the chosen
 * subcategory gets its underline when the list is next bound. Tapping a category with no
 * subcategories, or tapping any subcategory, opens the goods list route with that category's id.
 */
package com.pririvel.textile.shoppingmall.view.shop.category;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreGoodsCategory;
import com.pririvel.textile.shoppingmall.service.StoreMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.SimpleGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsCategoryListView extends PTRListDataView {


    /**
     * Open state for each adapter position, where a missing key reads as false. It is seeded by
     * expandFirstItems and then updated by each row's onPreOpen and onPreClose listeners.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * createRefreshMiner passes this id along, so it must be set before the first refresh.
     */
    private String storeId;
    /**
     * Id of the subcategory tapped last. Each grid cell compares its own id with this one to
     * decide whether to show its underline.
     */
    private String selectedSubCategoryId;

    public ShopGoodsCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The category list arrives in one request, so load-more is off and createLoadMoreMiner
        // returns null.
        setCanLoadMore(false);
        setItemDecoration(new ListDivider(getContext(), 1,
                DensityUtil.dip2px(getContext(), 5),
                getResources().getColor(R.color.common_bg_dark)));
    }

    public ShopGoodsCategoryListView(Context context) {
        this(context, null);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * 默认展开前count个分类
     */
    public void expandFirstItems(int count) {
        // Keys are added in ascending order, which is what append expects. For example, count 3
        // marks positions 0, 1 and 2 as expanded. A count of zero or less adds nothing, and
        // entries already present are kept.
        for (int i = 0; i < count; i++) {
            expandedStates.append(i, true);
        }
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver callback) {
        return ZData.getMinerFactory(StoreMiners.class).getStoreGoodsCategories(storeId, callback);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver callback) {
        return null;
    }

    @Override
    protected RecyclerViewBaseAdapter<StoreGoodsCategory, ?> createAdapter() {
        // Binds one category per row: a title, an arrow, and an expandable layout that holds the
        // subcategory grid.
        return new RecyclerViewBaseAdapter<StoreGoodsCategory, SimpleViewHolder>() {


            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup group, int viewType) {
                View itemView = View.inflate(getContext(), R.layout.item_shop_category, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, final StoreGoodsCategory category, final int position) {
                boolean isExpand;
                // With recycling off, every bound row keeps its own expandable layout and listener
                // instead of taking over one left in another position's state.
                holder.setIsRecyclable(false);
                TextView tvCategory = ViewUtil.findView(holder.itemView, R.id.tv_category);
                final ImageView arrow = ViewUtil.findView(holder.itemView, R.id.iv_arrow);
                final ExpandableLinearLayout expandLayout = ViewUtil.findView(holder.itemView, R.id.expand_layout);
                SimpleGridView gridSubCategory = ViewUtil.findView(holder.itemView, R.id.grid_sub_category);
                tvCategory.setText(category.getStc_name());
                expandLayout.setInRecyclerView(true);
                expandLayout.setInterpolator(Utils.createInterpolator(Utils.FAST_OUT_LINEAR_IN_INTERPOLATOR));
                // Only categories that have subcategories get an arrow and an expandable section.
                // The others are leaves that open a goods list directly.
                if (ListUtil.isNotEmpty(category.getSubclass())) {
                    arrow.setVisibility(View.VISIBLE);
                    expandLayout.setVisibility(View.VISIBLE);
                    bindSubCategories(gridSubCategory, category.getSubclass());
                    // Open states are keyed from position 0 up, so this size check makes any
                    // position past the stored entries read as collapsed. For example, after 4
                    // categories load, size is 4 and position 2 reads true.
                    isExpand = expandedStates.size() > position && expandedStates.get(position);
                    if (isExpand) {
                        // A rotation of 90 means expanded. These values match the end points of
                        // the open and close animators below.
                        arrow.setRotation(90.0f);
                    } else {
                        arrow.setRotation(0.0f);
                        expandLayout.collapse();
                    }
                    // The stored state is applied before this bind's listener is attached, so
                    // restoring it does not run onPreOpen or onPreClose.
                    expandLayout.setExpanded(isExpand);
                    // Each open or close rotates the arrow and writes the new state under the
                    // position captured when the row was bound.
                    expandLayout.setListener(new ExpandableLayoutListenerAdapter() {
                        @Override
                        public void onPreOpen() {
                            createRotationAnimator(arrow, 0f, 90f).start();
                            expandedStates.put(position, true);
                        }

                        @Override
                        public void onPreClose() {
                            createRotationAnimator(arrow, 90f, 0f).start();
                            expandedStates.put(position, false);
                        }
                    });
                } else {
                    expandLayout.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                }
                // The click checks the subclass list again when it happens, then either toggles
                // the section or navigates.
                tvCategory.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ListUtil.isNotEmpty(category.getSubclass())) {
                            expandLayout.toggle();
                        } else {
                            openGoodsList(category);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected Object parseData(DataMiner miner) {
        // The parsed result is read once to count its rows and mark them all expanded, then parsed
        // again for the value that is returned. For example, 5 categories leave positions 0 to 4
        // open.
        expandFirstItems(ListUtil.getSize((List) super.parseData(miner)));
        return super.parseData(miner);
    }

    /**
     * An empty list hides the grid. Otherwise the grid is styled and given an adapter that reads
     * from subCategories.
     */
    private void bindSubCategories(SimpleGridView gridView, final ArrayList<StoreGoodsCategory> subCategories) {
        if (ListUtil.isEmpty(subCategories)) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setLineWidth(DensityUtil.dip2px(getContext(), 2));
            gridView.setLineColorResId(R.color.common_white);
            gridView.setDrawVerticalLine(true);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new SimpleGridView.Adapter() {
                @Override
                public int getCount() {
                    return ListUtil.getSize(subCategories);
                }

                @Override
                public int getColumnCount() {
                    // The grid always uses two columns.
                    return 2;
                }

                @Override
                public View getView(Context context, int index) {
                    View subCategoryView = View.inflate(getContext(), R.layout.item_shop_sub_category, null);
                    TextView name = ViewUtil.findView(subCategoryView, R.id.tv_sub_name);
                    View lineName = ViewUtil.findView(subCategoryView, R.id.line_sub_name);
                    StoreGoodsCategory subCategory = subCategories.get(index);
                    name.setText(subCategory.getStc_name());
                    // 选中的二级分类显示下划线
                    lineName.setVisibility(StringUtil.equalsNullSafe(subCategory.getStc_id(), selectedSubCategoryId) ? View.VISIBLE : View.GONE);
                    return subCategoryView;
                }
            });
            gridView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int columnIndex) {
                    StoreGoodsCategory subCategory = subCategories.get(columnIndex);
                    // The id is stored before notifyDataSetChanged so that the rebind underlines
                    // this cell and clears the underline on the previous one.
                    selectedSubCategoryId = subCategory.getStc_id();
                    openGoodsList(subCategory);
                    // Rebinding the whole list makes every grid's getView compare its ids against
                    // the new selection again.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void openGoodsList(StoreGoodsCategory category) {
        // The route carries the category id as the param_stcid query value.
        Router.open(getContext(), "GoodsListActivity?param_stcid=" + category.getStc_id());
    }

    public ObjectAnimator createRotationAnimator(final View target,
                                                 float start,
                                                 float end) {
        // Builds an animation of the view's rotation, in degrees, from start to end over 300 ms at
        // a linear pace. It is returned without being started, so callers call start.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", start, end);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

}
