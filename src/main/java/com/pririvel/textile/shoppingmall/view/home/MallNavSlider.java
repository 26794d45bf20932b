/*
 * Pages navigation entries in a horizontal slider. bind splits the list into pages of columnNum
 * times rowNum items, and the slider provider builds a MallNavigationView for each page on
 * request. A separate, unattached copy of the first page is built so onMeasure can size the slider
 * to that page's natural height. Column and row counts must be set before bind, because the split
 * reads them only there.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.Navigation;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.ListUtil;

import java.util.ArrayList;

public class MallNavSlider extends Slider implements Bindable<ArrayList<Navigation>> {

    /**
     * With these defaults a page holds ten items.
     */
    private int columnNum = 5;
    private int rowNum = 2;
    /**
     * A copy of the first (fullest) page, measured for the slider's height, which has no ratio.
     */
    private MallNavigationView firstPage;

    public MallNavSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.common_bg);
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    @Override
    public void bind(ArrayList<Navigation> navList) {
        // A null or empty list returns before the provider or firstPage is touched, so any earlier
        // pages stay as they were.
        if (ListUtil.isEmpty(navList)) {
            return;
        }
        final ArrayList<ArrayList<Navigation>> groups = new ArrayList<>();
        ArrayList<Navigation> list = new ArrayList<>();

        // split the items into pages of columnNum * rowNum
        for (int i = 0; i < navList.size(); i++) {
            // A new page starts at each multiple of the page size. For example, 12 items with 5
            // columns and 2 rows give pages of 10 and 2.
            if (i % (columnNum * rowNum) == 0) {
                list = new ArrayList<>();
                groups.add(list);
            }
            list.add(navList.get(i));
        }
        // The first page is the fullest one, so its height covers every later page.
        firstPage = new MallNavigationView(getContext(), null);
        firstPage.bind(groups.get(0));
        setSliderProvider(new SliderProvider() {

            @Override
            public int getCount() {
                return ListUtil.getSize(groups);
            }

            @Override
            public View getView(Context context, int position, View contentView) {
                // A new view is built on every request, and the passed contentView is not reused.
                MallNavigationView navView = new MallNavigationView(context, null);
                navView.bind(groups.get(position));
                return navView;
            }
        });
        setLoop(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (firstPage != null) {
            // The width passes through unchanged and the height is left unconstrained, so the copy
            // reports its wrapped height; that height then becomes an exact height for the slider.
            firstPage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(firstPage.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
