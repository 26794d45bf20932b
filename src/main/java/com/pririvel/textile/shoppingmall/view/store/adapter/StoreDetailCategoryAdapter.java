/*
 * Recycler adapter for a two-level store goods category menu. A parent with subclasses expands to
 * show child rows; a parent without them is picked directly. The selection is the pair
 * selectedParent/selectedChild, with child -1 when the parent itself is chosen. dispatchSelected
 * updates the pair, calls the OnSelectedCallBack and redraws, so each bind colours rows from that
 * pair. The open or closed state of each parent position is kept in expandedStates and updated by
 * the expandable layout's listener, so a rebind restores it. dispatchSelected does nothing without
 * a listener, so set the callback before createDefaultLayoutParams or any click.
 */
package com.pririvel.textile.shoppingmall.view.store.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreGoodsCategory;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;

public class StoreDetailCategoryAdapter extends RecyclerViewBaseAdapter<StoreGoodsCategory, SimpleViewHolder> {
    /**
     * Keyed by parent position; a position that is not stored reads as collapsed.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();
    private OnSelectedCallBack listener;

    /**
     * -1 means nothing is selected. selectedChild is also -1 when a parent without subclasses is
     * the selection.
     */
    private int selectedParent = -1;
    private int selectedChild = -1;

    /**
     * Picks the first category as the default: its first subclass if it has any (parent 0, child
     * 0), otherwise the category itself (parent 0, child -1). Does nothing when there is no data.
     * The fields are set here too, so the highlight is right even with no listener, in which case
     * dispatchSelected skips the callback and the redraw.
     */
    public void createDefaultLayoutParams() {
        if (getDataCount() > 0) {
            StoreGoodsCategory category = getItem(0);
            StoreGoodsCategory selectedCategory;
            if (ListUtil.isNotEmpty(category.getSubclass())) {
                selectedParent = 0;
                selectedChild = 0;
                selectedCategory = category.getSubclass().get(0);
            } else {
                selectedParent = 0;
                selectedChild = -1;
                selectedCategory = category;
            }
            dispatchSelected(selectedParent, selectedChild, selectedCategory);
        }
    }

    public void setOnSelectedCallBack(OnSelectedCallBack listener) {
        this.listener = listener;
    }

    /**
     * The selection changes only while a listener is set, so clicks made before
     * setOnSelectedCallBack leave it unchanged.
     */
    private void dispatchSelected(int parentPosition, int childPosition, StoreGoodsCategory model) {
        if (listener != null) {
            selectedParent = parentPosition;
            selectedChild = childPosition;
            listener.onCategorySelected(parentPosition, childPosition, model);
            notifyDataSetChanged();
        }
    }

    /**
     * Marks positions 0 to numberOfItem - 1 as collapsed. Calling it again resets existing keys to
     * false, because append falls back to put for keys that are not increasing.
     */
    public void initExpandStates(int numberOfItem) {
        for (int i = 0; i < numberOfItem; i++) {
            expandedStates.append(i, false);
        }
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(View.inflate(parent.getContext(), R.layout.item_store_detail_category, null));
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder viewHolder, StoreGoodsCategory item, int position) {
        // Holders are marked non-recyclable, so each bound row keeps its own expand layout and
        // subcategory views instead of being reused for another position.
        viewHolder.setIsRecyclable(false);
        final int parentPosition = position;
        Context context = viewHolder.itemView.getContext();
        final TextView tvName = ViewUtil.findView(viewHolder.itemView, R.id.name);
        final ImageView ivArrow = ViewUtil.findView(viewHolder.itemView, R.id.iv_arrow);
        final ExpandableLinearLayout expandLayout = ViewUtil.findView(viewHolder.itemView, R.id.expand_layout);
        final LinearLayout lvSubClass = ViewUtil.findView(viewHolder.itemView, R.id.lv_sub_class);
        tvName.setText(item.getStc_name());
        expandLayout.setInRecyclerView(true);
        expandLayout.setInterpolator(Utils.createInterpolator(Utils.FAST_OUT_LINEAR_IN_INTERPOLATOR));
        if (ListUtil.isNotEmpty(item.getSubclass())) {
            // A selected parent that has subclasses gets plain dark text. Orange is kept for the
            // selected child row or for a selected parent without subclasses.
            if (selectedParent == position) {
                tvName.setTextColor(context.getResources().getColor(R.color.common_text));
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.common_text_gray_dark));
            }
            ivArrow.setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.VISIBLE);
            fillSubCategories(lvSubClass, parentPosition, item.getSubclass());
            // Positions beyond the stored states count as collapsed, so data longer than what
            // initExpandStates covered still binds.
            final boolean isExpanded = expandedStates.size() > position && expandedStates.get(position);
            ivArrow.setRotation(isExpanded ? 90f : 0f);
            if (!isExpanded) {
                expandLayout.collapse();
            }
            expandLayout.setExpanded(isExpanded);
            // Each callback records the new state before the animation, so a redraw during it sees
            // the state being moved to. The arrow turns from 0 to 90 degrees when opening and from
            // 90 back to 0 when closing.
            expandLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreClose() {
                    createRotateAnimator(ivArrow, 90f, 0f).start();
                    expandedStates.put(position, false);
                }

                @Override
                public void onPreOpen() {
                    createRotateAnimator(ivArrow, 0f, 90f).start();
                    expandedStates.put(position, true);
                }
            });
        } else {
            if (selectedParent == position) {
                tvName.setTextColor(context.getResources().getColor(R.color.common_orange));
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.common_text_gray_dark));
            }
            expandLayout.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }

        // Tapping a parent that has subclasses only opens or closes it; the selection then comes
        // from a child row. Tapping a parent without subclasses selects it with child -1.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isNotEmpty(item.getSubclass())) {
                    expandLayout.toggle();
                } else {
                    dispatchSelected(position, -1, item);
                }

            }
        });
    }

    /**
     * Rebuilds the child rows on each bind; removeAllViews first keeps rows from piling up. A
     * child is highlighted only when both positions match the selection. For example,
     * selectedParent 2 with selectedChild 1 highlights the second child under the third parent.
     */
    private void fillSubCategories(LinearLayout layout, final int parentPosition, ArrayList<StoreGoodsCategory> categories) {
        layout.removeAllViews();
        if (ListUtil.isNotEmpty(categories)) {
            Context context = layout.getContext();
            for (int i = 0; i < categories.size(); i++) {
                final StoreGoodsCategory item = categories.get(i);
                final int childPosition = i;
                View view = View.inflate(context, R.layout.item_store_detail_subcategory, null);
                TextView subTitleView = ViewUtil.findView(view, R.id.tv_sub_name);
                subTitleView.setText(item.getStc_name());
                if (parentPosition == selectedParent && childPosition == selectedChild) {
                    subTitleView.setTextColor(context.getResources().getColor(R.color.common_orange));
                    subTitleView.setBackgroundResource(R.color.common_bg_dark);
                } else {
                    subTitleView.setTextColor(context.getResources().getColor(R.color.common_text_gray));
                    subTitleView.setBackgroundResource(R.color.common_bg_dark);
                }

                subTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchSelected(parentPosition, childPosition, item);
                    }
                });
                layout.addView(view);
            }
        }
    }

    /**
     * Rotates the view's rotation property from one angle to the other over 300 ms at a constant
     * rate.
     */
    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    /**
     * childPosition is -1 when a parent without subclasses was chosen, and category is then that
     * parent; otherwise category is the chosen child.
     */
    public interface OnSelectedCallBack {
        void onCategorySelected(int parentPosition, int childPosition, StoreGoodsCategory category);
    }
}
