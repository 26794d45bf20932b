/*
 * Draws a horizontal row of refund progress steps. bind clears the layout and, for non-empty data,
 * adds a single SimpleGridView whose column count equals the step count, so every step sits in one
 * row. Each step is tinted with its own bg_color. While the grid builds each step view, getView
 * also adds an arrow ImageView directly to this RelativeLayout at the boundary after that step.
 * The arrows are positioned from the screen width, so they line up only when this view spans the
 * full screen.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.Refund;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.tools.ColorPhraseUtil;
import com.jalrator.textile.common.tools.ColorUtil;
import com.jalrator.textile.common.ui.SimpleGridView;

import java.util.ArrayList;

public class RefundOpListView extends RelativeLayout implements Bindable<ArrayList<Refund.OpProgress>>
{
    public RefundOpListView(Context context)
    {
        this(context, null);
    }

    public RefundOpListView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void bind(final ArrayList<Refund.OpProgress> data)
    {
        // Clearing first stops a repeated bind from stacking a second grid and a second set of
        // arrows. Empty or null data leaves the view blank.
        removeAllViews();
        if (ListUtil.isEmpty(data))
        {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        SimpleGridView simpleGridView = new SimpleGridView(getContext());
        simpleGridView.setLayoutParams(layoutParams);
        simpleGridView.setAdapter(new SimpleGridView.Adapter()
        {
            @Override
            public int getCount()
            {
                return ListUtil.getSize(data);
            }

            @Override
            public int getColumnCount()
            {
                // Making the column count equal to the item count keeps all steps in one row. Five
                // steps give five equal columns.
                return ListUtil.getSize(data);
            }

            @Override
            public View getView(Context context, int position)
            {
                Refund.OpProgress opProgress = data.get(position);
                // The last step has no following boundary, so it gets no arrow.
                if (position != data.size() - 1)
                {
                    // arrow placed on the boundary between this step and the next one
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.mipmap.ic_refund_op1);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(CENTER_VERTICAL);
                    // Column width is the screen width divided by the step count (integer
                    // division), times the index of the next boundary. For example, width 1080
                    // with 3 steps gives 360 per column. With a 40 px arrow, step 0's arrow starts
                    // at 360 - 20 = 340 and step 1's at 720 - 20 = 700, which centres each arrow
                    // on the boundary.
                    int marginLeft = ((DensityUtil.getScreenWidth(context) / data.size()) * (position + 1))
                            - (ViewUtil.measureWidth(imageView) / 2);
                    layoutParams.setMargins(marginLeft, 0, 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    addView(imageView);
                }
                View itemView = View.inflate(context, R.layout.item_refund_op, null);
                View vBg = ViewUtil.findView(itemView, R.id.ll_bg);
                View vBg1 = ViewUtil.findView(itemView, R.id.ll_bg1);
                TextView tvOpName = (TextView) ViewUtil.findView(itemView, R.id.tv_op_name);
                TextView tvOpType = (TextView) ViewUtil.findView(itemView, R.id.tv_op_type);
                TextView tvOpResults = (TextView) ViewUtil.findView(itemView, R.id.tv_op_results);
                // bg_color is given a hex prefix and parsed with a fallback. The one resulting int
                // colours both rings and all three texts, so a step is drawn in a single colour.
                int color = ColorUtil.parseColorWithDefault(ColorUtil.ensureHexPrefix(opProgress.getBg_color()));
                // The same colour is built into two ring drawables, with 2 dp and 1 dp strokes,
                // for ll_bg and ll_bg1 respectively.
                GradientDrawable bgDrawable = ColorPhraseUtil.createRingDrawable(color, DensityUtil.dip2px(context, 2.0F));
                GradientDrawable bgDrawable1 = ColorPhraseUtil.createRingDrawable(color, DensityUtil.dip2px(context, 1.0F));
                vBg.setBackgroundDrawable(bgDrawable);
                vBg1.setBackgroundDrawable(bgDrawable1);
                tvOpName.setTextColor(color);
                tvOpType.setTextColor(color);
                tvOpResults.setTextColor(color);
                tvOpName.setText(opProgress.getOp_name());
                tvOpType.setText(opProgress.getOp_type());
                tvOpResults.setText(opProgress.getOp_results());
                return itemView;
            }
        });
        addView(simpleGridView);
    }
}
