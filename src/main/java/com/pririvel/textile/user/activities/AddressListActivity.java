/*
 * Shows the user's address list with an add button. The list reloads whenever an
 * AddressChangedEvent arrives, such as after a save in the edit screen. The subscription is
 * registered through EventBusHelper together with this activity.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.event.AddressChangedEvent;
import com.pririvel.textile.user.view.address.UserAddressListView;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.eventbus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends TitleBarActivity{
    @BindView(R.id.address_list_view)
    UserAddressListView addressListView;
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
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        setTitle(R.string.activity_title_address_list);
        addressListView.loadData();
        // Registration comes after the first load, so only changes posted from then on trigger a
        // reload.
        EventBusHelper.registerWithActivity(this, this);
    }

    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        // An empty id opens the edit screen in add mode.
        startActivity(AddressEditActivity.createIntent(this,""));
    }

    /**
     * Delivered on the main thread because reload touches the list view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressChangedEvent(AddressChangedEvent event) {
        addressListView.reload();
    }
}
