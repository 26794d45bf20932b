/*
 * Search landing page holding a history list and a hot-keyword block, switched between goods mode
 * and store mode by an int type. refresh loads the history key and the hot-key list for the
 * current mode, so setType must come before it. Clicks from both children funnel into one outer
 * OnKeyWordClickListener. Hot-key taps are also saved to history first.
 */
package com.pririvel.textile.shoppingmall.view.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.jalrator.textile.common.ui.search.SearchKeyView;
import com.jalrator.textile.common.ui.search.SearchKeyWordLayout;

public class SearchPageView extends RelativeLayout {
    @BindView(R.id.search_history_View)
    SearchKeyView searchHistoryView;
    @BindView(R.id.hot_key_view)
    HotKeyView hotKeyView;

    @BindView(R.id.tl_take_photo)
    RelativeLayout tlTakePhoto;


    private SearchKeyWordLayout.OnKeyWordClickListener keyWordClickListener;

    /**
     * 0 means goods mode; any other value means store mode.
     */
    private int type =0;

    public SearchPageView(Context context) {
        this(context, null);
    }

    public SearchPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, com.pririvel.textile.shoppingmall.R.layout.page_samll_search,this);

       // Runs after inflate so the bound child views exist; the listeners below need these fields
       // to be non-null.
       ButterKnife.bind(this);

        searchHistoryView.setOnKeyWordClickListener(new SearchKeyWordLayout.OnKeyWordClickListener() {
            @Override
            public void onKeyWordClick(String keyword) {
                if (keyWordClickListener != null) {
                    keyWordClickListener.onKeyWordClick(keyword);
                }
            }
        });

        hotKeyView.setOnHotKeyClickListener(new HotKeyView.OnHotKeyClickListener() {
            @Override
            public void onKeyClick(String keyword) {
                // Saved before forwarding so the tapped hot keyword shows up in history next time;
                // history taps are not saved again here.
                saveKeyWord(keyword);
                if (keyWordClickListener != null) {
                    keyWordClickListener.onKeyWordClick(keyword);
                }
            }
        });
    }

    public void setOnKeyWordClickListener(SearchKeyWordLayout.OnKeyWordClickListener keyWordClickListener) {
        this.keyWordClickListener = keyWordClickListener;
    }

    public void setType(int type){
        this.type = type;
    }

    public void refresh() {
        // For example, type 0 loads "GOODS_KEY_HISTORY" with the goods hot keys, while type 1 or
        // -1 loads "STORE_KEY_HISTORY" with the store hot keys.
        if (type == 0) {
            searchHistoryView.loadHistory("GOODS_KEY_HISTORY");
            tlTakePhoto.setVisibility(GONE);

            hotKeyView.loadHotKeys(HotKeyView.goodsType);

        }else {
            searchHistoryView.loadHistory("STORE_KEY_HISTORY");
            tlTakePhoto.setVisibility(GONE);

            hotKeyView.loadHotKeys(HotKeyView.storeType);
        }
    }

    public void saveKeyWord(String keyWord) {
         searchHistoryView.saveKeyWord(keyWord);
    }

    @OnClick(R.id.take_photo)
    public void onViewClicked() {
    }
}
