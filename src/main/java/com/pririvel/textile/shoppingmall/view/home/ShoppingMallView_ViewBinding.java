/*
 * Wires ShoppingMallView's annotated fields and click handler to the views of its inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each required view by id, casts it to
 * the field's type, and attaches debounced click listeners that all forward to onViewClicked,
 * which then switches on the view id. The clickable views are also kept in private fields so
 * unbind can detach their listeners. unbind may be called only once.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;

public class ShoppingMallView_ViewBinding implements Unbinder {
    private ShoppingMallView target;

    /**
     * Held only so unbind can remove their click listeners; the scanning and phone views have no
     * field on the target.
     */
    private View viewToTop;
    private View viewSearch;
    private View viewTakePicture;
    private View viewScanning;
    private View viewPhone;

    @UiThread
    public ShoppingMallView_ViewBinding(final ShoppingMallView target, View source) {
        this.target = target;

      View view;
        // Required lookups fail with the quoted description when an id is missing or the view has
        // the wrong type.
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", ZTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
        target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
        viewToTop = view;
        // The debouncing listener keeps rapid repeat taps from calling onViewClicked more than
        // once in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewRedPacket = Utils.findRequiredViewAsType(source, R.id.view_red_packet, "field 'viewRedPacket'", RedPacketImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_picture, "field 'ivTakePicture' and method 'onViewClicked'");
        target.ivTakePicture = Utils.castView(view, R.id.iv_take_picture, "field 'ivTakePicture'", ImageView.class);
        viewTakePicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bgTitle = Utils.findRequiredViewAsType(source, R.id.bg_title, "field 'bgTitle'", ZImageView.class);
        // Only the click is wired here, because the target has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_scanning, "method 'onViewClicked'");
        viewScanning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingMallView target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabView = null;
        target.viewPager = null;
        target.ivToTop = null;
        target.viewRedPacket = null;
        target.ivSearch = null;
        target.ivTakePicture = null;
        target.bgTitle = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the target.
        viewToTop.setOnClickListener(null);
        viewToTop = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewTakePicture.setOnClickListener(null);
        viewTakePicture = null;
        viewScanning.setOnClickListener(null);
        viewScanning = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
    }
}
