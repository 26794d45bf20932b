/*
 * Binds the phone-entry screen's views to BindPhoneActivity. The constructor looks up two input
 * fields and three clickable views in the inflated layout and stores them in the activity's
 * fields. It routes all three clicks to the one onViewClicked handler, which tells them apart by
 * view id. The clickable views are also kept here so that unbind can detach their listeners. The
 * layout must already be inflated when this is constructed, and unbind may run only once.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.textile.common.ui.EditTextWithDelete;

/**
 * 填写手机号界面
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * These are kept only so that unbind can remove the listeners; the matching activity fields
     * are nulled separately.
     */
    private View viewSendCode;
    private View viewSure;
    private View viewArrangement;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
        // layout change fails at bind time rather than as a later null or cast error.
        target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditTextWithDelete.class);
        target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_check_code, "field 'editCheckCode'", EditTextWithDelete.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", SendCodeView.class);
        viewSendCode = view;
        // The debouncing listener ignores repeat clicks until the main thread's next pass, so a
        // quick double tap on send-code reaches onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
        viewSure = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_arrangement, "field 'tvArrangement' and method 'onViewClicked'");
        target.tvArrangement = Utils.castView(view, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
        viewArrangement = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind fails loudly instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editUserName = null;
        target.editCheckCode = null;
        target.tvSendCode = null;
        target.tvSure = null;
        target.tvArrangement = null;

        // Each listener captures the activity, so clearing it stops these views from keeping the
        // activity reachable.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewArrangement.setOnClickListener(null);
        viewArrangement = null;
    }
}
