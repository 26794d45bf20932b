/*
 * Pull-to-refresh detail screen for a single refund, fetched by id through RefundMiners.
 * setRefundId stores the id and reloads, fetchData requests that refund, and bindView fills a
 * fixed set of titled rows in the inflated layout. Each row is filled by setRow, which shows a
 * placeholder when the content is blank.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.Refund;
import com.pririvel.textile.user.service.RefundMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRDataView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

public class RefundDetailView extends PTRDataView<Refund> {

    private String refundId;

    public RefundDetailView(Context context) {
        this(context, null);
    }

    public RefundDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting the id immediately reloads, so fetchData always runs with the id just set.
     */
    public void setRefundId(String id) {
        this.refundId = id;
        reload();
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        return ZData.getMinerFactory(RefundMiners.class).getRefundDetail(refundId, observer);
    }

    @Override
    protected View createView(Context context) {
        // Inflated with no parent; the layout is expected to hold every include row and the
        // operation list that bindView looks up.
        return View.inflate(context, R.layout.view_refund_detail, null);
    }

    @Override
    protected void bindView(View view, Refund refund) {
        RefundOpListView opListView = (RefundOpListView) ViewUtil.findView(view, R.id.lv_refund_op);
        ViewGroup refundSnRow = (ViewGroup) ViewUtil.findView(view, R.id.include_refund_sn);
        ViewGroup refundReasonRow = (ViewGroup) ViewUtil.findView(view, R.id.include_refund_reason);
        // This row is bound to the include_refund_amount layout and, despite its variable name,
        // receives the refund amount below.
        ViewGroup refundDescRow = (ViewGroup) ViewUtil.findView(view, R.id.include_refund_amount);
        ViewGroup refundRemarkRow = (ViewGroup) ViewUtil.findView(view, R.id.include_refund_remark);
        ViewGroup expressNoRow = (ViewGroup) ViewUtil.findView(view, R.id.include_invoice_no);

        ViewGroup sellerStateRow = (ViewGroup) ViewUtil.findView(view, R.id.include_seller_status);
        ViewGroup sellerRemarkRow = (ViewGroup) ViewUtil.findView(view, R.id.include_seller_remark);

        ViewGroup adminStateRow = (ViewGroup) ViewUtil.findView(view, R.id.include_admin_status);
        ViewGroup adminRemarkRow = (ViewGroup) ViewUtil.findView(view, R.id.include_admin_remark);

        // Operation history is handed to RefundOpListView as a whole before the text rows are
        // filled.
        opListView.bind(refund.getOp_list());

        setRow(refundSnRow, "退款编号：", refund.getRefund_sn());
        setRow(refundReasonRow, "退款原因：", refund.getReason_info());
        setRow(refundDescRow, "退款金额：", refund.getRefund_amount());
        setRow(refundRemarkRow, "退款说明：", refund.getBuyer_message());
        setRow(expressNoRow, "物流单号：", refund.getInvoice_no());
        // The seller review text is chosen from seller_state: 2 shows agreed, 3 shows disagreed,
        // and any other value, including an unknown code, keeps the pending-review default.
        String sellerState = "待审核";
        if (refund.getSeller_state() == 2) {
            sellerState = "同意";
        } else if (refund.getSeller_state() == 3) {
            sellerState = "不同意";
        }
        setRow(sellerStateRow, "商家审核：", sellerState);
        setRow(sellerRemarkRow, "商家备注：", refund.getSeller_message());
        // The platform status is chosen from the refund state: 2 shows awaiting admin, 3 shows
        // completed, and anything else shows processing.
        String adminState = "处理中";
        if (refund.getRefund_state() == 2) {
            adminState = "待管理员处理";
        } else if (refund.getRefund_state() == 3) {
            adminState = "已完成";
        }
        setRow(adminStateRow, "平台确认：", adminState);
        setRow(adminRemarkRow, "平台备注：", refund.getAdmin_message());

    }

    /**
     * Each row view must contain tv_title and tv_content. Content that StringUtil treats as blank,
     * such as null or whitespace, is replaced by a placeholder so the row never shows empty.
     */
    private void setRow(View view, String title, String content) {
        TextView tvTitle = (TextView) ViewUtil.findView(view, R.id.tv_title);
        TextView tvContent = (TextView) ViewUtil.findView(view, R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(!StringUtil.isNotBlank(content) ? "无" : content);
    }

}
