/*
 * Adapts Navigation items to the shared NavigationView grid: it supplies each item's icon and
 * title and opens its href through HrefHelper when tapped. It allows at most five columns, which
 * matches MallNavSlider's default column count.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.util.AttributeSet;

import com.pririvel.textile.shoppingmall.model.home.Navigation;
import com.pririvel.textile.shoppingmall.tools.HrefHelper;
import com.jalrator.textile.common.ui.NavigationView;

public class MallNavigationView extends NavigationView<Navigation> {

    public MallNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxColumn(5);
    }

    @Override
    protected String getItemIcon(Navigation navigation) {
        return navigation.getIcon();
    }

    @Override
    protected String getItemTitle(Navigation navigation) {
        return navigation.getTitle();
    }

    @Override
    protected void onItemClicked(Navigation navigation) {
        HrefHelper.open(getContext(), navigation.getHref());
    }
}
