/*
 * Lists the message categories in one refreshable list with no paging. Each refresh fetches the
 * whole set of types, each row shows an icon, a title and an unread-count badge, and tapping a row
 * opens that category's href through Router.
 */
package com.pririvel.textile.user.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.message.MessageType;
import com.pririvel.textile.user.service.MessageMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;

/**
 * 消息类型列表
 */

public class MessageTypeListView extends PTRListDataView<MessageType> {

    public MessageTypeListView(Context context) {
        this(context, null);
    }

    public MessageTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load-more is switched off, matching createLoadMoreMiner, which builds no request.
        setCanLoadMore(false);
        setDividerColor(getContext().getResources().getColor(R.color.common_bg_dark));
    }

    @Override protected RecyclerViewBaseAdapter<MessageType, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<MessageType, SimpleViewHolder>() {
            @Override protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the root layout_ attributes of the item layout are
                // not applied.
                View itemView = View.inflate(parent.getContext(), R.layout.item_message_type, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder vh, MessageType item, int position) {
                // Child views are looked up again on every bind instead of being cached in the
                // holder.
                ZImageView ivIcon = (ZImageView) ViewUtil.findView(vh.itemView, R.id.iv_icon);
                TextView tvTitle = (TextView) ViewUtil.findView(vh.itemView, R.id.tv_title);
                TextView tvMsgNum = (TextView) ViewUtil.findView(vh.itemView, R.id.tv_msg_num);

                ivIcon.setImageUri(item.getNews_icon());
                tvTitle.setText(item.getNews_title());
                // The count string is parsed with 0 as the fallback: "3" shows the badge, while
                // "0" or text that does not parse hides it with INVISIBLE, which still keeps its
                // space in the row.
                tvMsgNum.setVisibility(NumberUtil.toInt(item.getNums(), 0) > 0? VISIBLE:INVISIBLE);
                // The text is set even when the badge is hidden.
                tvMsgNum.setText(item.getNums());
            }
        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<MessageType>() {
            @Override
            public void onItemClick(View itemView, MessageType item, int position) {
                Router.openUri(getContext(), item.getHref());
            }
        });
    }

    @Override protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        return ZData.getMinerFactory(MessageMiners.class).getMessageTypes(dataMinerObserver);
    }

    /**
     * Returns no miner; with load-more disabled in the constructor, this path has nothing to
     * fetch.
     */
    @Override protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        return null;
    }
}
