/*
 * Shows a store search page built in code, with a keyword from the intent extra written by
 * newIntent. The keyword is handed to the page before it initializes, and the back button is
 * shown.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.shoppingmall.view.store.StoreSearchPage;
import com.jalrator.textile.common.activity.BaseActivity;

public class StoreListActivity extends BaseActivity {

    private String keyWord;

    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, StoreListActivity.class);
        // Must match the key read in parseIntent.
        intent.putExtra("key_word", keyword);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // keyWord is null when the extra is absent and is passed to search unchanged.
        keyWord = intent.getStringExtra("key_word");
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreSearchPage storePage = new StoreSearchPage(this);
        setContentView(storePage);
        // The back control is made visible here, presumably because the page is also used without
        // it.
        storePage.setBackVisibility(true);
        // search is given the keyword before initPage runs, so the first load already carries the
        // keyword.
        storePage.search(keyWord);
        storePage.initPage();
    }
}
