/*
 * Shows the current user's message types in a list under a title bar. onCreate binds the layout,
 * sets the title and starts the list's own data load; this class does nothing with intent extras
 * or saved state.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.user.view.message.MessageTypeListView;
import com.jalrator.textile.common.activity.TitleBarActivity;

public class MessageTypeActivity extends TitleBarActivity {

	@BindView(R.id.data_list_view)
	MessageTypeListView dataListView;

	public static Intent createIntent(Context context) {
		return new Intent(context, MessageTypeActivity.class);
	}

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_type_list);
		ButterKnife.bind(this);

		setTitle(getString(R.string.activity_title_my_message));
		// Must come after ButterKnife.bind, since dataListView is null until binding assigns it.
		dataListView.loadData();
	}

	@Override
	protected void saveState2(Bundle outState) {

	}

	@Override
	protected void restoreState2(Bundle outState) {

	}
}
