/*
 * Tab strip bound to a ZViewPager: bindViewPager builds one clickable tab per adapter page through
 * a replaceable tab provider, and a tab click moves the pager. Page selection events restyle every
 * tab as selected or unselected and notify an optional switch listener. An underline indicator and
 * a base line come from an inflated layout and are styled from XML attributes or setters. The
 * provider must be set before binding, and binding must happen before page events or
 * getCurrentTab, because both read the stored pager.
 */
package com.jalrator.android.framework.ui.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrator.android.framework.R;

public class ZTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Receives this layout and the selected index after onPageSelected has restyled the tabs.
     */
    public interface BqTabLayoutSwitchListener{
        void onTabSelected(ZTabLayout tabLayout, int index);
    }

    /**
     * A provider replaces all four methods at once; the default below casts every tab to TextView,
     * so it only handles the tabs it creates itself.
     */
    public interface BqTabProvider{
        View createTab(Context context,int index);
        void setTabUnselected(View tab, int position);
        void setTabTitle(View tab, int position, CharSequence title);
        void setTabSelected(View tab, int position);
    }

    private UnderlinePageIndicator indicator;
    private LinearLayout tabContainer;
    private View baseLine;
    private ZViewPager viewPager;
    private BqTabLayoutSwitchListener switchListener;
    private BqTabProvider tabProvider=new BqTabProvider() {
        @Override
        public View createTab(Context context,int index) {
            TextView tab=new TextView(context);
            tab.setSingleLine();
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return tab;
        }

        @Override
        public void setTabTitle(View tab, int position, CharSequence title) {
            ((TextView)tab).setText(title);
        }

        @Override
        public void setTabUnselected(View tab, int position) {
            ((TextView)tab).setTextColor(0xff999999);
        }

        @Override
        public void setTabSelected(View tab, int position) {
            ((TextView)tab).setTextColor(0xfff55b50);
        }
    };

    /**
     * The layout must contain the tab container, base line and indicator with these ids and types;
     * when attrs is null the XML styling is skipped and the indicator keeps its own defaults.
     */
    public ZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bq_tab_layout,this);
        tabContainer= (LinearLayout) findViewById(R.id.tab_container);
        baseLine=findViewById(R.id.tab_base_line);
        indicator= (UnderlinePageIndicator) findViewById(R.id.indicator);
        indicator.setFades(false);
        // This layout is registered for page-change callbacks on the indicator, not directly on
        // the pager.
        indicator.setOnPageChangeListener(this);
        if(attrs!=null){
            TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.ZTabLayout);
            int selectIndicatorColor=a.getColor(R.styleable.ZTabLayout_select_indicator_color,0xfff55b50);
            int baseLineColor=a.getColor(R.styleable.ZTabLayout_base_line_color,0x00000000);
            int indicatorMarginBottom=a.getDimensionPixelSize(R.styleable.ZTabLayout_indicator_marginBottom, 0);
            // Missing attributes use the defaults given here; with no width set, Integer.MAX_VALUE
            // is passed to the indicator unchanged.
            int indicatorWidth=a.getDimensionPixelSize(R.styleable.ZTabLayout_indicator_width, Integer.MAX_VALUE);

            setSelectIndicatorColor(selectIndicatorColor);
            setBaseLineColor(baseLineColor);
            setIndicatorMarginBottom(indicatorMarginBottom);
            setIndicatorWidth(indicatorWidth);
            a.recycle();
        }
    }

    /**
     * 在setupWithViewPage之前调用
     * @param provider
     */
    public void setTabProvider(BqTabProvider provider){
        tabProvider=provider;
    }

    public void setSelectIndicatorColor(int selectIndicatorColor){
        indicator.setSelectedColor(selectIndicatorColor);
    }

    public void setBaseLineColor(int baseLineColor){
        baseLine.setBackgroundColor(baseLineColor);
    }

    /**
     * The same bottom margin goes to the indicator and the base line; the params objects are
     * changed in place, so the value appears when the views are next laid out.
     */
    public void setIndicatorMarginBottom(int indicatorMarginBottom){
        MarginLayoutParams params= (MarginLayoutParams) indicator.getLayoutParams();
        params.bottomMargin=indicatorMarginBottom;

        params= (MarginLayoutParams) baseLine.getLayoutParams();
        params.bottomMargin=indicatorMarginBottom;
    }

    public void setIndicatorHeight(int height){
        MarginLayoutParams params= (MarginLayoutParams) indicator.getLayoutParams();
        params.height=height;
    }

    public void setTabContainer(int gravity){
        tabContainer.setGravity(gravity);
    }

    public void setIndicatorWidth(int indicatorWidth){
        indicator.setUnderlineWidth(indicatorWidth);
    }

    public void setupWithViewPage(ZViewPager viewPager){
        bindViewPager(viewPager, 0);
    }

    /**
     * Rebuilds all tabs from the pager's current adapter, so it must be called again after the
     * adapter or its count changes, because onPageSelected looks up tab views by page position.
     */
    public void bindViewPager(ZViewPager viewPager,int currentTab){
        if(tabProvider==null){
            throw new RuntimeException("必须提供BqTabProvider");
        }
        tabContainer.removeAllViews();
        this.viewPager=viewPager;
        indicator.setViewPager(viewPager);

        PagerAdapter pagerAdapter =viewPager.getAdapter();
        int count=pagerAdapter.getCount();
        for(int i=0;i<count;i++){
            View tab=tabProvider.createTab(getContext(),i);
            if(i==0){
                indicator.setTabView(tab);
            }
            // Tabs without their own params get zero width and weight 1, so in a horizontal
            // container they share the row equally, e.g. three tabs on a 300px row get 100px each.
            if(tab.getLayoutParams()==null){
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                tab.setLayoutParams(params);
            }
            tabContainer.addView(tab);
            // PagerAdapter returns a null title unless the adapter overrides getPageTitle.
            tabProvider.setTabTitle(tab,i,pagerAdapter.getPageTitle(i));
            if(i==currentTab){
                tabProvider.setTabSelected(tab,i);
            }else {
                tabProvider.setTabUnselected(tab,i);
            }
            // The tag holds the page index that onClick reads back; one listener serves every tab.
            tab.setOnClickListener(this);
            tab.setTag(i);
        }
        // Unlike setCurrentItem, selectPage still runs the page-show logic when currentTab is
        // already the pager's current item.
        viewPager.selectPage(currentTab);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer)v.getTag());
    }

    /**
     * Clicking the current tab does nothing; other tabs move the pager using its smooth-scroll
     * setting, and only onPageSelected restyles tabs.
     */
    private void selectTab(int position) {
        if(viewPager.getCurrentItem()!=position){
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only the tab at position ends up selected, e.g. position 2 of 4 marks tab 2 selected and
     * tabs 0, 1 and 3 unselected; the switch listener is told afterwards.
     */
    @Override
    public void onPageSelected(int position) {
        // 设置tab的状态
        int count=viewPager.getAdapter().getCount();
        for(int i=0;i<count;i++){
            if(i==position){
                tabProvider.setTabSelected(tabContainer.getChildAt(i),i);
            }else {
                tabProvider.setTabUnselected(tabContainer.getChildAt(i),i);
            }
        }
        if(switchListener!=null)switchListener.onTabSelected(this,position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the bound pager, so bindViewPager must have run first.
     */
    public int getCurrentTab(){
        return viewPager.getCurrentItem();
    }

    public void setBqTabLayoutSwitchListener(BqTabLayoutSwitchListener listener){
        this.switchListener=listener;
    }
}
