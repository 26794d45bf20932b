/*
 * Header view for the red packet list that inflates its own layout and shows a single count.
 */
package com.pririvel.textile.user.view.packet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;

public class RedPacketHeader extends RelativeLayout {

    @BindView(R.id.tv_num)
    TextView tvCount;

    public RedPacketHeader(Context context) {
        this(context, null);
    }

    public RedPacketHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, com.pririvel.textile.user.R.layout.header_red_packet, this);
        // Binding has to come after inflate, because the views behind tvCount exist only once the
        // layout is attached to this view.
        ButterKnife.bind(this);
    }

    /**
     * The count is shown as plain decimal text, so 0 or a negative number is displayed unchanged.
     */
    public void setCount(int count) {
        tvCount.setText(String.valueOf(count));
    }
}
