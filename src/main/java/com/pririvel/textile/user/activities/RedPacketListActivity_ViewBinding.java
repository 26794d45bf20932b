/*
 * Binds a RedPacketListActivity to its layout. The constructor looks up the header, tab layout and
 * view pager by id, checks each view's type and stores it on the activity. It also fills the tab
 * titles from a string array resource. unbind clears the view fields once and throws on a second
 * call.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.packet.RedPacketHeader;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;

public class RedPacketListActivity_ViewBinding implements Unbinder {
    private RedPacketListActivity target;

    @UiThread
    public RedPacketListActivity_ViewBinding(RedPacketListActivity target, View source) {
        this.target = target;

        target.redHeader = Utils.findRequiredViewAsType(source, R.id.red_header, "field 'redHeader'", RedPacketHeader.class);
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", ZTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZViewPager.class);
        // The titles are a resource, not a view, so they come from the source view's context.
        target.tabs = source.getContext().getResources().getStringArray(R.array.red_packet_tabs);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.redHeader = null;
        target.tabView = null;
        target.viewPager = null;
    }
}
