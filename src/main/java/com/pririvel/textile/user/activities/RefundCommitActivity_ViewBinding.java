/*
 * Connects a RefundCommitActivity to its layout. The constructor finds each bound view by id,
 * casts it to the field's type and assigns it. It also attaches a click listener that forwards to
 * onViewClicked on the image, delete icon, reason row, courier row and confirm button. Those views
 * are kept in fields so that unbind can detach their listeners after clearing the activity's view
 * references; a second unbind throws.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.android.framework.image.ZImageView;

public class RefundCommitActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the bindings as already released.
     */
    private RefundCommitActivity target;

    /**
     * Kept only so unbind can remove the click listeners attached here.
     */
    private View ivImgView;
    private View ivDelPicView;
    private View rlReasonView;
    private View rlInvoiceNameView;
    private View tvSureView;

    @UiThread
    public RefundCommitActivity_ViewBinding(RefundCommitActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, using the quoted
        // text to name the field in the message.
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.etTotalAmount = Utils.findRequiredViewAsType(source, R.id.et_total_amount, "field 'etTotalAmount'", EditText.class);
        target.tvRefundTip = Utils.findRequiredViewAsType(source, R.id.tv_refund_tip, "field 'tvRefundTip'", TextView.class);
        target.etInvoiceNo = Utils.findRequiredViewAsType(source, R.id.et_invoice_no, "field 'etInvoiceNo'", EditText.class);
        target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);

        // Views that are both a field and a click target are looked up once, then cast for the
        // field and reused for the listener.
        View ivImgSource = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
        target.ivImg = Utils.castView(ivImgSource, R.id.iv_img, "field 'ivImg'", ZImageView.class);

        ivImgView = ivImgSource;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after a
        // handled click, so a rapid double tap reaches onViewClicked once.
        ivImgSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View ivDelPicSource =  Utils.findRequiredView(source, R.id.iv_del_pic, "field 'ivDelPic' and method 'onViewClicked'");
        target.ivDelPic = Utils.castView(ivDelPicSource, R.id.iv_del_pic, "field 'ivDelPic'", ImageView.class);

        ivDelPicView = ivDelPicSource;
        ivDelPicSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
        target.llRefundAmount = Utils.findRequiredViewAsType(source, R.id.ll_refund_amount, "field 'llRefundAmount'", LinearLayout.class);

        // Rows used only for clicks get no activity field; the view is kept here for unbind.
        rlReasonView = Utils.findRequiredView(source, R.id.rl_reason, "method 'onViewClicked'");
        rlReasonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        rlInvoiceNameView = Utils.findRequiredView(source, R.id.rl_invoice_name, "method 'onViewClicked'");
        rlInvoiceNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        tvSureView = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        // The confirm button gets the same debounced listener, which keeps a double tap to one
        // validate-and-submit pass.
        tvSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundCommitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the views makes any repeat call fail the null check above.
        this.target = null;

        target.tvReason = null;
        target.etTotalAmount = null;
        target.tvRefundTip = null;
        target.etInvoiceNo = null;
        target.tvInvoiceName = null;
        target.etRemark = null;
        target.ivImg = null;
        target.ivDelPic = null;
        target.llInvoice = null;
        target.llRefundAmount = null;


        // Detaching the listeners drops their references to the activity, so these views no longer
        // call into it.
        ivImgView.setOnClickListener(null);
        ivImgView = null;

        ivDelPicView.setOnClickListener(null);
        ivDelPicView = null;

        rlReasonView.setOnClickListener(null);
        rlReasonView = null;

        rlInvoiceNameView.setOnClickListener(null);
        rlInvoiceNameView = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
