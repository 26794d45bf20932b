/*
 * Shows a block of tappable keyword chips, filled from the hot-keyword fetch and hidden until
 * then. loadHotKeys records which list to use and starts the fetch with this view as observer.
 * onDataArrived copies either the store list or the goods list into keyWords. When that list is
 * non-empty, it posts showKeyWords to the main thread, which rebuilds the chips and makes the
 * block visible. Each chip carries its keyword as its tag, so the shared onClick hands that text
 * to the registered OnHotKeyClickListener.
 */
package com.pririvel.textile.shoppingmall.view.search;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.search.HotKeyModel;
import com.pririvel.textile.shoppingmall.service.HomeMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

public class HotKeyView extends RelativeLayout implements View.OnClickListener,DataMiner.DataMinerObserver {

    private TextView titleView;
    private ImageView rightIcon;
    private FlowLayout keyWordLayout;

    /**
     * Decides which list onDataArrived picks; loadHotKeys sets it before the fetch starts.
     */
    private String type;
    public static String goodsType = "GOODS";
    public static String storeType = "STORE";
    /**
     * Last list received; a new list replaces it on every arrival.
     */
    ArrayList<String> keyWords;

    private OnHotKeyClickListener clickListener;

    public void setOnHotKeyClickListener(OnHotKeyClickListener clickListener){
        this.clickListener = clickListener;
    }

    public HotKeyView(Context context) {
        super(context);
        init(context,null);
    }
    public HotKeyView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context,attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs){

        inflate(context, R.layout.hot_key_view,this);

        initViews();

        // The view stays hidden until showKeyWords receives a non-empty list, so an empty or
        // failed fetch leaves no blank header behind.
        setVisibility(GONE);
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tv_title);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        keyWordLayout = (FlowLayout) findViewById(R.id.key_word_layout);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setRightIcon(@DrawableRes int resId){
        rightIcon.setImageResource(resId);
    }

    /**
     * Calling this again refetches; the list picked is the one for whichever type was set most
     * recently when the data arrives.
     */
    public void loadHotKeys(String type){
        this.type = type;
        ZData.getMinerFactory(HomeMiners.class).fetchHotKeywords(this).start();

    }

    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        return true;
    }

    @Override
    public void onDataArrived(DataMiner dataMiner) {
        HotKeyModel keyModels = ((HomeMiners.HotKeyEntity)dataMiner.getData()).getResponseData();
        keyWords = new ArrayList<>();
        // Only an exact match with storeType selects the store list; null or any other value,
        // goodsType included, falls through to the goods list.
        if (StringUtil.equalsNullSafe(type,storeType)){
            keyWords.addAll(keyModels.getStore());
        }else {
            keyWords.addAll(keyModels.getGoods());
        }
        // An empty result posts nothing, so any earlier chips remain on screen.
        if (ListUtil.isNotEmpty(keyWords)) {
            // The data callback is not assumed to run on the main thread, and view changes must
            // run there.
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showKeyWords(keyWords);
                }
            });
        }
    }


    public void showKeyWords(ArrayList<String> keyWords) {
        // Clearing first keeps repeated loads from stacking duplicate chips.
        keyWordLayout.removeAllViews();

        if (ListUtil.isEmpty(keyWords)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int count = keyWords.size();
            for (int i = 0; i < count; i++) {
                String keyWord = keyWords.get(i);
                View keyWordView = createKeyWordView(keyWord);
                keyWordLayout.addView(keyWordView);
            }
        }
    }

    private View createKeyWordView(String keyWord) {
        TextView textView = new TextView(getContext());
        textView.setText(keyWord);
        textView.setTag(keyWord);
        textView.setBackgroundResource(R.drawable.filter_button_bg_selector);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColorStateList(com.jalrator.textile.common.R.color.fitler_button_text_color_selector));

        // 8dp, converted to pixels, is the side padding and, times five, the minimum width (40dp),
        // so even a short keyword gives a tappable chip.
        int padding = DensityUtil.dip2px(getContext(), 8f);
        textView.setMinWidth(padding * 5);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);

        // Fixed 25dp height with a 4dp margin on every side, giving 8dp gaps between neighbouring
        // chips in the flow.
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 25));
        lp.leftMargin = lp.rightMargin = DensityUtil.dip2px(getContext(), 4);
        lp.topMargin = lp.bottomMargin = DensityUtil.dip2px(getContext(), 4);

        textView.setLayoutParams(lp);
        textView.setOnClickListener(this);

        return textView;
    }



    @Override
    public void onClick(View view) {

        // The tag set in createKeyWordView is the keyword string, so this cast holds for every
        // chip.
        String key = (String)view.getTag();

        if (clickListener!=null) {
            clickListener.onKeyClick(key);
        }
    }

    /**
     * Receives the text of the tapped chip.
     */
    public interface OnHotKeyClickListener {
        void onKeyClick(String key);
    }
}
