/*
 * Builds a horizontal bar of filter tabs from a list of StoreFilterModel entries and shows each
 * tab's options in a drop-down popup below the bar. bind rebuilds every tab. Tapping a tab checks
 * it, then creates or reuses its popup: a list for the sort entry, a grid for any other entry.
 * Picking an option marks it in the popup's adapter, reports the filter and the option through the
 * CallBack and closes the popup; closing unchecks all tabs. viewMap lets updateSelection reach a
 * grid's adapter later, and expand and collapse show or hide the goods-class tab.
 */
package com.pririvel.textile.shoppingmall.view.store.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.pririvel.textile.shoppingmall.view.store.adapter.StoreFilterGridAdapter;
import com.pririvel.textile.shoppingmall.view.store.adapter.StoreFilterListAdapter;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreFilterBar extends LinearLayout implements Bindable<ArrayList<StoreFilterModel>>{

    /**
     * The two values of state: collapsed hides the goods-class tab, expanded shows it.
     */
    private static final int SORT_COLLAPSE = 0;
    private static final int SORT_EXPAND = 1;

    public static interface CallBack{
        /**
         * Receives the tab's model and the option returned by the popup adapter's selectFilter.
         */
        void onFilterSelected(StoreFilterModel category, StoreFilterModel.KeyValue keyValue);
    }

    /**
     * key为filter类型，即StoreFilterModel.getValue()
     * 保存对应的控件
     */
    private HashMap<String,ViewGroup> viewMap;

    /**
     * May be null; option taps then only update the popup and close it.
     */
    private CallBack callBack;

    /**
     * Whether the goods-class entry is shown; entries built by a later bind start in this
     * state.
     */
    private int state=SORT_COLLAPSE;
    /**
     * Child index of the goods-class entry. It is 2 until bind meets that entry, and it keeps
     * the old value if new data has none.
     */
    private int goodsClassIndex=2;

    public StoreFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StoreFilterBar(Context context) {
        this(context, null);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void bind(ArrayList<StoreFilterModel> data) {
        // Removing the old tabs also drops the popups cached on them. With the new, empty map,
        // popups and their adapters are rebuilt on the next tap.
        removeAllViews();
        viewMap = new HashMap<>();

        // Each tab's child index equals its position in data, which checkItem and goodsClassIndex
        // rely on.
        for (int i = 0, max = ListUtil.getSize(data); i < max; i++) {
            final int index=i;
            final StoreFilterModel item = data.get(i);
            addView(createFilterItem(item,index));
        }
    }

    private View createFilterItem(final StoreFilterModel item, final int index) {
        View rootView = inflate(getContext(), R.layout.item_store_filter_bar, null);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab gives each tab an equal share of the bar's width.
        params.weight = 1;
        // The root view's tag holds the filter type; the CheckedTextView's own tag later holds its
        // popup.
        rootView.setTag(item.getValue());
        rootView.setLayoutParams(params);
        CheckedTextView filter=(CheckedTextView) ViewUtil.findView(rootView, R.id.category);

        filter.setText(item.getKey());
        filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tab is checked first, then its popup opens; the popup's dismiss listener
                // unchecks it again.
                checkItem(index);
                showPopup(view, item);
            }
        });

        // The goods-class tab records its index and takes its visibility from the current state,
        // so a rebind made while expanded shows it.
        if(StringUtil.equalsNullSafe(item.getValue(),StoreFilterModel.TYPE_GOODS_CLASS)){
            goodsClassIndex=index;
            rootView.setVisibility(state==SORT_EXPAND?VISIBLE:GONE);
        }
        return rootView;
    }

    private void checkItem(int index){
        // Checks the tab at index and unchecks all others; an index that matches no child, such as
        // -1, unchecks every tab.
        for (int i=0,cout=getChildCount();i<cout;i++){
            View itemView=getChildAt(i);
            CheckedTextView filter=(CheckedTextView) ViewUtil.findView(itemView, R.id.category);
            if(index==i){
                filter.setChecked(true);
            }else{
                filter.setChecked(false);
            }
        }
    }

    public void setItemVisible(int index,boolean visible){
        // Indexes at or beyond the child count are ignored.
        if(index<getChildCount()){
            getChildAt(index).setVisibility(visible?VISIBLE:GONE);
        }
    }

    /**
     * expand and collapse both store the state, so tabs built by a later bind match it, and toggle
     * the tab at the remembered goods-class index.
     */
    public void expand() {
        state=SORT_EXPAND;
        setItemVisible(goodsClassIndex,true);
    }

    public void collapse() {
        state=SORT_COLLAPSE;
        setItemVisible(goodsClassIndex,false);
    }

    public void updateSelection(StoreFilterModel filter, StoreFilterModel.KeyValue item) {
        // Acts only on grid popups that have been opened since the last bind, because viewMap is
        // filled when a popup is created and list views fail the GridView check. A null item
        // clears the selection; otherwise the given option is selected.
        if(filter != null && viewMap != null){
            ViewGroup tagetView=viewMap.get(filter.getValue());
            if(tagetView!=null && tagetView instanceof GridView){
                StoreFilterGridAdapter adapter= (StoreFilterGridAdapter) ((GridView) tagetView).getAdapter();
                if(adapter!=null){
                    if(item == null){
                        adapter.clearSelection();
                    }else{
                        adapter.selectFilter(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showPopup(View parent, final StoreFilterModel item){
        // The popup is cached in the tapped view's tag: it is built on the first tap and then
        // reused together with its adapter and selection.
        PopupWindow popup = (PopupWindow)parent.getTag();
        if(popup == null){
            // The sort filter gets a list popup; every other filter type gets a grid.
            if(StringUtil.equalsNullSafe(item.getValue(),StoreFilterModel.TYPE_GOODS_SORT)){
                popup=createListPopup(item);
            }else{
                popup=createGridPopup(item);
            }
            parent.setTag(popup);
        }
        popup.setAnimationStyle(R.style.popup_anim_style);
        // The popup is anchored to the whole bar rather than to the tab, so it drops down below
        // the bar.
        popup.showAsDropDown(StoreFilterBar.this);
    }

    private PopupWindow createGridPopup(final StoreFilterModel item) {
        View root = inflate(getContext(), R.layout.include_filter_storefronts, null);
        // Full width, as tall as its content; the true argument makes the popup focusable while it
        // is shown.
        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tran_color_77)));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // A touch that reaches the root, outside the grid's own item handling, dismisses the
        // popup; returning false leaves the event unconsumed.
        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                // -1 matches no tab, so closing the popup unchecks every tab.
                checkItem(-1);
            }
        });

        GridView gridView= (GridView) root.findViewById(R.id.grid);
        final StoreFilterGridAdapter adapter= new StoreFilterGridAdapter(getContext());
        gridView.setAdapter(adapter);
        adapter.setItems(item.getSubitems());
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The callback receives selectFilter's return value rather than the tapped option
                // itself.
                StoreFilterModel.KeyValue selection = adapter.getItem(index);
                StoreFilterModel.KeyValue select=adapter.selectFilter(selection);
                if(callBack!=null){
                    callBack.onFilterSelected(item,select);
                }
                popupWindow.dismiss();
            }
        });

        // Registers the grid under its filter type so updateSelection can reach its adapter; a
        // popup built later for the same type replaces the entry.
        viewMap.put(item.getValue(),gridView);
        return popupWindow;
    }

    private PopupWindow createListPopup(final StoreFilterModel item) {
        View root = inflate(getContext(), R.layout.include_filter_storefronts2, null);
        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The list popup uses a transparent background, while the grid popup uses a tinted color
        // resource.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                checkItem(-1);
            }
        });

        ListView listView= (ListView) root.findViewById(R.id.data_view);
        final StoreFilterListAdapter adapter= new StoreFilterListAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setItems(item.getSubitems());
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                StoreFilterModel.KeyValue selection = adapter.getItem(index);
                StoreFilterModel.KeyValue select=adapter.selectFilter(selection);
                if(callBack!=null){
                    callBack.onFilterSelected(item,select);
                }
                popupWindow.dismiss();
            }
        });

        // The list is stored under its filter type as well, but updateSelection acts only on
        // grids.
        viewMap.put(item.getValue(),listView);
        return popupWindow;
    }
}
