/*
 * Shows the recently browsed list. onCreate inflates the layout, binds HistoryListView, sets the
 * title from a string resource and asks the list to load its data. The intent and saved state
 * carry nothing for this screen.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.user.view.history.HistoryListView;
import com.jalrator.textile.common.activity.TitleBarActivity;

/**
 * 最近浏览
 */
public class BrowseListActivity extends TitleBarActivity {

	@BindView(R.id.history_list_view)
	HistoryListView historyListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.pririvel.textile.user.R.layout.activity_browse_list);
		ButterKnife.bind(this);
		setTitle(getString(com.pririvel.textile.user.R.string.activity_title_browse));

		// This must follow ButterKnife.bind, which is what fills historyListView.
		historyListView.loadData();
	}

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void restoreState2(Bundle savedInstanceState) {

	}

	@Override
	protected void saveState2(Bundle outState) {

	}
}
