/*
 * Single red packet row that inflates its layout and binds the image, price, title and a combined
 * condition-and-validity text from a Packet. The image colour depends on the list position string
 * that RedPacketListView passes in.
 */
package com.pririvel.textile.user.view.packet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.user.model.packet.Packet;
import com.jalrator.android.framework.util.StringUtil;

public class RedPacketItemView extends RelativeLayout {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(com.pririvel.textile.user.R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_other)
    TextView tvOther;

    public RedPacketItemView(Context context) {
        this(context, null);
    }

    public RedPacketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, com.pririvel.textile.user.R.layout.item_red_packet, this);
        ButterKnife.bind(this);
    }

    /**
     * position is the 1-based tab string set by RedPacketListView, not the row index.
     */
    public void bindPacket(Packet packet, String position) {
        // Only the string "1" gets the red icon, and the comparison is null-safe; every other
        // value, including null, gets the gray icon.
        if (StringUtil.equalsNullSafe("1", position)) {
            ivImage.setImageResource(com.pririvel.textile.user.R.mipmap.ic_red_packet_red);
        } else {
            ivImage.setImageResource(com.pririvel.textile.user.R.mipmap.ic_red_packet_gray);
        }
        tvTitle.setText(packet.getRpacket_title());
        tvPrice.setText(packet.getRpacket_price());
        String conditionStr = packet.getRpacket_use_condition();
        // The newline is added only when a condition exists: condition "A" with dates S and E
        // gives "A", a line break, then the validity label with "S - E"; an empty condition gives
        // just the validity line with no leading blank line.
        conditionStr = conditionStr + (conditionStr.length() > 0 ? "\n" : "") + "使用期限 " + packet.getRpacket_start_date() + " - " + packet.getRpacket_end_date();
        tvOther.setText(conditionStr);
    }
}
