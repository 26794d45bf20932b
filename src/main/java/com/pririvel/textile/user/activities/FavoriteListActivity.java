/*
 * Lists the user's favorites of one type, given by the "TYPE" intent extra. parseIntent stores the
 * type. onCreate picks the title from it and passes it to GoodsFavoritesListView before asking the
 * list to load.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.user.view.favorites.GoodsFavoritesListView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;

/**
 * 我的收藏列表
 */
public class FavoriteListActivity extends TitleBarActivity {

    @BindView(R.id.view_favorites)
    GoodsFavoritesListView viewFavorites;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.user.R.layout.activity_favotite_list);
        ButterKnife.bind(this);

        // "0" selects the goods title; any other value selects the store title.
        setTitle(StringUtil.equalsNullSafe(type, "0") ? com.pririvel.textile.user.R.string.title_favotite_goods
                : com.pririvel.textile.user.R.string.title_favotite_store);
        // setFavoriteType comes before loadData, so the type is already in place when the load
        // starts.
        viewFavorites.setFavoriteType(type);
        viewFavorites.loadData();
    }

    @Override
    protected void parseIntent(Intent intent) {
        // The type is kept as a string and is null when the extra is absent.
        type = intent.getStringExtra("TYPE");
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }
}
