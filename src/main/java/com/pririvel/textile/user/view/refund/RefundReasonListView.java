/*
 * Shows a single-request list of refund reasons fetched through RefundMiners.getRefundReasons.
 * Each row shows the reason text beside a round avatar that the shared builder draws with the same
 * character. Tapping a row passes that reason to the registered OnCallBack; with no callback set,
 * taps do nothing. The builder and colour source are created in createAdapter and then used for
 * every row bind.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.RefundReason;
import com.pririvel.textile.user.service.RefundMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.ListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.text.ColorGenerator;
import com.jalrator.textile.common.ui.text.TextDrawable;

public class RefundReasonListView extends ListDataView<RefundReason>
{
    /**
     * colorGenerator and drawableBuilder are assigned in createAdapter, not the constructor. The
     * binding code that reads them belongs to that adapter, so they are always set before use.
     */
    private ColorGenerator      colorGenerator;
    private TextDrawable.IBuilder drawableBuilder;

    private OnCallBack callBack;

    public RefundReasonListView(Context context)
    {
        this(context, null);
    }

    public RefundReasonListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnCallBack(OnCallBack callBack)
    {
        this.callBack = callBack;
    }

    @Override
    protected RecyclerViewBaseAdapter<RefundReason, ?> createAdapter()
    {
        colorGenerator = ColorGenerator.DEFAULT;
        // The builder is configured once with a border of 2 and a round shape, and is reused for
        // every row.
        drawableBuilder = TextDrawable.builder()
                .beginConfig().withBorder(2).endConfig().round();
        return new RecyclerViewBaseAdapter<RefundReason, SimpleViewHolder>()
        {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType)
            {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.item_refund_select, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder viewHolder, RefundReason reason, int position)
            {
                ImageView ivAvatar = (ImageView) ViewUtil.findView(viewHolder.itemView, R.id.iv_avatar);
                TextView tvName = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_name);
                // pickColor is called with no key, so the avatar colour is not tied to the reason.
                // A row may change colour each time it is rebound.
                ivAvatar.setImageDrawable(drawableBuilder.build("退", colorGenerator.pickColor()));
                tvName.setText(reason.getReason_info());
            }
        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<RefundReason>()
        {
            @Override
            public void onItemClick(View view, RefundReason reason, int position)
            {
                // Selection is only forwarded. Closing or other follow-up is left to the receiver,
                // as RefundReasonDialog does.
                if (null != callBack)
                {
                    callBack.onSelected(reason);
                }
            }
        });
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer)
    {
        // Reasons come from one request with no paging arguments.
        return ZData.getMinerFactory(RefundMiners.class)
                .getRefundReasons(observer);
    }

    public interface OnCallBack
    {
        void onSelected(RefundReason reason);
    }
}
