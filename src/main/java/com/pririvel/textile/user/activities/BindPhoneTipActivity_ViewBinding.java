/*
 * Binds the phone-binding tip screen to BindPhoneTipActivity. The constructor looks up the root
 * layout into rlRoot and attaches listeners to the close, log-out and bind views. Each listener
 * forwards to onViewClicked, which branches on the view id. These three views have no activity
 * fields, so they are held here only so that unbind can detach them. unbind clears the field and
 * the listeners and may be called once.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;

/**
 * 绑定手机提示页
 */
public class BindPhoneTipActivity_ViewBinding implements Unbinder {

    private BindPhoneTipActivity target;

    private View viewClose;
    private View viewOut;
    private View viewBind;

    @UiThread
    public BindPhoneTipActivity_ViewBinding(BindPhoneTipActivity target, View source) {
        this.target = target;

        View view;
        // This is a required lookup: a missing id or a view that is not a RelativeLayout throws
        // here rather than leaving rlRoot null.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        // Debounced, so repeat taps arriving before the main thread's next pass are dropped and
        // the exit dialog is not stacked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
        viewOut = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
        viewBind = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindPhoneTipActivity target = this.target;
        // target is cleared before the fields, so this binding counts as used even if a later step
        // fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        // Removing the listeners drops the activity reference that the views held through them.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewOut.setOnClickListener(null);
        viewOut = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
