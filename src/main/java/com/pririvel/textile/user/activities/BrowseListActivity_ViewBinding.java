/*
 * Binds BrowseListActivity's single history list view when constructed. No listeners are attached,
 * so unbind only nulls the field and rejects a second call.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.history.HistoryListView;

/**
 * 最近浏览
 */
public class BrowseListActivity_ViewBinding implements Unbinder {
	private BrowseListActivity target;

	@UiThread
	public BrowseListActivity_ViewBinding(BrowseListActivity target, View source) {
		this.target = target;

		// Throws if the layout lacks history_list_view or that view is not a HistoryListView.
		target.historyListView =
				Utils.findRequiredViewAsType(source, R.id.history_list_view, "field 'historyListView'", HistoryListView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		BrowseListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.historyListView = null;

	}
}
