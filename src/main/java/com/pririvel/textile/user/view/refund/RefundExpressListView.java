/*
 * List of courier companies fetched through RefundMiners, where each row shows a round lettered
 * badge next to the company name. Clicking a row forwards the RefundExpress to the optional
 * OnCallBack; RefundExpressDialog relies on this to receive the selection and then close itself.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.RefundExpress;
import com.pririvel.textile.user.service.RefundMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.ListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.text.ColorGenerator;
import com.jalrator.textile.common.ui.text.TextDrawable;

public class RefundExpressListView extends ListDataView<RefundExpress> {

    private OnCallBack callBack;

    public RefundExpressListView(Context context) {
        this(context, null);
    }

    public RefundExpressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Both are assigned inside createAdapter rather than at declaration, so they are set only once
     * the adapter exists, before any row is bound.
     */
    private ColorGenerator colorGenerator;
    private TextDrawable.IBuilder drawableBuilder;

    @Override
    protected RecyclerViewBaseAdapter<RefundExpress, ?> createAdapter() {
        colorGenerator = ColorGenerator.DEFAULT;
        // Badges are round with a border width of 2, and the builder is shared by every row.
        drawableBuilder = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
        return new RecyclerViewBaseAdapter<RefundExpress, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(parent.getContext(), R.layout.item_refund_select, null);
                return new SimpleViewHolder(view);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, RefundExpress refundExpress, int position) {
                ImageView ivAvatar = (ImageView) ViewUtil.findView(holder.itemView, R.id.iv_avatar);
                TextView tvName = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_name);
                // The badge shows the first character of the company name, or a fixed fallback
                // character when the name is blank; for example "ABC Express" shows "A".
                String letter = StringUtil.isNotBlank(refundExpress.getExpress_name()) ? String.valueOf(refundExpress.getExpress_name().charAt(0)) : "物";
                // A colour is picked on every bind and is not stored for the item, so a rebound
                // row may get a different badge colour.
                Drawable drawable = drawableBuilder.build(letter, colorGenerator.pickColor());
                ivAvatar.setImageDrawable(drawable);
                tvName.setText(refundExpress.getExpress_name());
            }
        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<RefundExpress>() {
            @Override
            public void onItemClick(View view, RefundExpress refundExpress, int position) {
                if (callBack != null) {
                    callBack.onExpressSelected(refundExpress);
                }
            }
        });
    }

    /**
     * Every fetch requests the full courier list with no paging or filter arguments.
     */
    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        return ZData.getMinerFactory(RefundMiners.class).getExpressTypes(observer);
    }


    public interface OnCallBack {
        void onExpressSelected(RefundExpress refundExpress);
    }
}
