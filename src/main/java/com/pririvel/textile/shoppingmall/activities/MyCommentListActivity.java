/*
 * Shows the user's comment list as the whole content of a titled screen, with no layout file or
 * view binding.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.comment.MyCommentListView;
import com.jalrator.textile.common.activity.TitleBarActivity;

public class MyCommentListActivity extends TitleBarActivity {

    @Override
    protected void parseIntent(Intent intent) {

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

        // The list view is built in code and set as content before its background is set and
        // loadData() starts loading; the intent and saved state are not read.
        MyCommentListView myCommentListView=new MyCommentListView(this);
        setContentView(myCommentListView);
        myCommentListView.setBackgroundResource(R.color.common_bg_dark);

        myCommentListView.loadData();

        setTitle("我的评价");
    }
}
