/*
 * Sort bar for a goods list, with four sort buttons and a separate filter button. A sort click
 * goes through onViewClicked, which picks a type key and an order value. applyOrder then repaints
 * the buttons and passes that pair to the OnOrderCallBack. Only the price button keeps state
 * between clicks: an int in its view tag that flips on each click and is reset to 0 when another
 * sort button is chosen.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.SortButton;

import java.util.ArrayList;

public class GoodsListOrderBar extends LinearLayout {

    @BindView(R.id.sort_button_overall)
    SortButton sortButtonOverall;

    @BindView(R.id.sort_button_sales)
   SortButton sortButtonSales;

    @BindView(R.id.sort_button_new)
    SortButton sortButtonNew;

    @BindView(R.id.sort_button_price)
    SortButton sortButtonPrice;

    @BindView(R.id.sort_button_filter)
    SortButton sortButtonFilter;

    /**
     * Holds the four sort buttons that are repainted on each choice. The filter button is not in
     * it, so its look never changes here.
     */
    ArrayList<SortButton> sortButtons;

    private OnOrderCallBack onOrderCallBack;

    public GoodsListOrderBar(Context context) {
        this(context, null);
    }

    public GoodsListOrderBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_goods_filter_bar, this);
        ButterKnife.bind(this);

        sortButtons = new ArrayList<>(4);
        sortButtons.add(sortButtonOverall);
        sortButtons.add(sortButtonSales);
        sortButtons.add(sortButtonNew);
        sortButtons.add(sortButtonPrice);
    }

    public void setFilterViewOnClickListener(OnClickListener filterViewOnClickListener) {
        ViewUtil.setDebouncedClickListener(sortButtonFilter, filterViewOnClickListener);
    }

    public void setOnOrderCallBack(OnOrderCallBack onOrderCallBack) {
        this.onOrderCallBack = onOrderCallBack;
    }

    /**
     * Maps each button to the (type, orderby) pair sent to the callback: overall sends (null,
     * null), sales ("1", null), new ("0", null) and price ("3", "1" or null).
     */
    @OnClick({R.id.sort_button_overall, R.id.sort_button_sales, R.id.sort_button_new, R.id.sort_button_price})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.shoppingmall.R.id.sort_button_overall) {
            applyOrder(view, null, null);
        } else if (id == com.pririvel.textile.shoppingmall.R.id.sort_button_sales) {
            applyOrder(view, "1", null);
        } else if (id == com.pririvel.textile.shoppingmall.R.id.sort_button_new) {
            applyOrder(view, "0", null);
        } else if (id == com.pririvel.textile.shoppingmall.R.id.sort_button_price) {
            // A missing tag, meaning the price button has not been clicked yet, counts as 0.
            int orderCount = view.getTag(com.pririvel.textile.shoppingmall.R.id.sort_button_price)!=null?(int)view.getTag(com.pririvel.textile.shoppingmall.R.id.sort_button_price):0;
            int orderState = 0;
            // The state flips, so 0 becomes 1 and 1 becomes 0. On the first click the tag is null,
            // so the state is 1 and the order is "1". On the second click the state is 0 and the
            // order is null. The third click acts like the first.
            if (orderCount == 0) {
                orderState=1;
            }
            String saleState=null;
            if (orderState!=0){
                saleState="1";
            }
            // The new state must be stored before applyOrder, because setSelected reads this tag
            // and unboxes it with no null check.
            view.setTag(com.pririvel.textile.shoppingmall.R.id.sort_button_price,orderState);
            applyOrder(view, "3", saleState);
        }
    }

    private void applyOrder(View v, String key, String value) {
        resetSortButtons();
        setSelected((SortButton) v);
        if (onOrderCallBack != null) {
            onOrderCallBack.onOrderChanged(key, value);
        }
    }

    private void setSelected(SortButton v) {
        v.setTitleColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_orange));
        if (v.getId() == com.pririvel.textile.shoppingmall.R.id.sort_button_price) {
            int orderCount = (int) v.getTag(com.pririvel.textile.shoppingmall.R.id.sort_button_price);
            // Tag 1 shows sort state 6 and tag 0 shows sort state 9. The tag is written back
            // unchanged.
            v.setSortState(orderCount == 0 ? 9 : 6);
            v.setTag(com.pririvel.textile.shoppingmall.R.id.sort_button_price, orderCount);
        } else {
            // Choosing any other button resets the price state. The next price click then starts
            // again at state 1 with order "1".
            sortButtonPrice.setTag(com.pririvel.textile.shoppingmall.R.id.sort_button_price, 0);
        }
    }

    /**
     * Paints all four sort buttons in the plain text color and puts the price button back to sort
     * state 3, before setSelected marks the chosen one.
     */
    private void resetSortButtons() {
        for (int i = 0; i < sortButtons.size(); i++) {
            SortButton v = sortButtons.get(i);
            v.setTitleColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_text));
            if (v.getId() == com.pririvel.textile.shoppingmall.R.id.sort_button_price) {
                v.setSortState(3);
            }
        }
    }

    public interface OnOrderCallBack {
        void onOrderChanged(String type, String orderby);
    }
}
