/*
 * Renders one product spec group as a title plus a flow of tappable chips, one per spec value, and
 * tracks which chip is selected. bind() rebuilds the chips and tags each with a GoodsSpecSelected
 * that carries the group's id, index and title along with that value's id and name. Taps allow at
 * most one selected chip, let a selected chip be tapped off, and then report the current choice to
 * OnSpecChangedListener. bind() must have run with a model before getSelectSpec() or
 * createEmptySpec() is used, since both read specModel.
 */
package com.pririvel.textile.shoppingmall.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsSpec;
import com.pririvel.textile.shoppingmall.model.goods.GoodsSpecModel;
import com.pririvel.textile.shoppingmall.model.goods.GoodsSpecSelected;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;

/**
 * 商品规格选择
 */

public class GoodsSpecsSelectLayout extends LinearLayout implements View.OnClickListener, Bindable<GoodsSpecModel> {
    /**
     * Chip views in the order of the model's spec values; null until a model with values is bound.
     */
    private View[] specViews;
    private TextView titleView;
    private FlowLayout flowLayout;
    OnSpecChangedListener specChangedListener;
    /**
     * The last bound model; it supplies the group fields for an empty selection.
     */
    GoodsSpecModel specModel;

    public void setOnSpecChangedListener(OnSpecChangedListener specChangedListener) {
        this.specChangedListener = specChangedListener;
    }

    public GoodsSpecsSelectLayout(Context context) {
        this(context, null);
    }

    public GoodsSpecsSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_goods_specs_layout, this);
        setOrientation(VERTICAL);
        titleView = (TextView) ViewUtil.findView(this, R.id.title);
        flowLayout = (FlowLayout) ViewUtil.findView(this, R.id.flow_layout);

    }


    @Override
    public void bind(GoodsSpecModel data) {
        // A null model leaves the current title and chips untouched.
        if (data == null) {
            return;
        }
        this.specModel = data;
        titleView.setText(data.getSpec_title());
        // Old chips are removed before the empty check, so a model without values shows only the
        // title.
        flowLayout.removeAllViews();
        if (ListUtil.isEmpty(data.getSpec_values())) {
            return;
        }
        specViews = new View[data.getSpec_values().size()];
        String spec_id = data.getSpec_id();
        String spec_title = data.getSpec_title();
        int index = data.getIndex();
        int i = 0;
        for (GoodsSpec spec : data.getSpec_values()) {
            GoodsSpecSelected selected = new GoodsSpecSelected(spec_id, index, spec_title, spec.getSpec_valueid(), spec.getSpec_value());
            // The chip starts selected when its value is flagged as checked; if several are
            // flagged, getSelectSpec() returns the first of them.
            View view = createSpecView(selected, spec.isChekced());
            specViews[i++] = view;
            flowLayout.addView(view);
        }
    }

    private View createSpecView(GoodsSpecSelected spec, boolean isDefaultSelect) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        // The text colour and background are selectors, so the chip's look follows its selected
        // and enabled states.
        textView.setTextColor(getResources().getColorStateList(R.color.spec_item_text_color_selector));
        textView.setBackgroundResource(R.drawable.spec_item_bg_selector);

        // Example: each chip is 36dp tall with 5dp margins on every side and 12dp horizontal
        // padding, and its width wraps the value name.
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 36));
        int margin = DensityUtil.dip2px(getContext(), 5);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        int padding = DensityUtil.dip2px(getContext(), 12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(spec.specName);
        textView.setTag(spec);
        if (isDefaultSelect) {
            textView.setSelected(true);
        }
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Returns the tag of the first selected chip in bind order, or a spec with a blank value id
     * and name when nothing is bound or selected.
     */
    public GoodsSpecSelected getSelectSpec() {
        if (specViews == null) {
            return createEmptySpec();
        }
        for (View view : specViews) {
            if (view != null && view.isSelected()) {
                return (GoodsSpecSelected) view.getTag();
            }
        }
        return createEmptySpec();
    }

    private GoodsSpecSelected createEmptySpec() {
        return new GoodsSpecSelected(specModel.getSpec_id(), specModel.getIndex(), specModel.getSpec_title(), "", "");
    }

    /**
     * Enables or disables every chip whose tag equals the given spec, as decided by
     * GoodsSpecSelected.equals; does nothing before chips exist.
     */
    public void setSpecEnabled(GoodsSpec spec, boolean eanble) {
        if (specViews == null) {
            return;
        }
        for (View view : specViews) {
            GoodsSpecSelected selected = (GoodsSpecSelected) view.getTag();
            if (selected != null && selected.equals(spec)) {
                view.setEnabled(eanble);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Example: with chip B of chips A, B and C selected, tapping C clears all of them and
        // selects C; tapping C again deselects it, and the listener receives the empty spec.
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            for (View view : specViews) {
                view.setSelected(false);
            }
            v.setSelected(true);
        }
        if (specChangedListener != null) {
            specChangedListener.onSpecChanged(this, getSelectSpec());
        }

    }

    public interface OnSpecChangedListener {
        void onSpecChanged(GoodsSpecsSelectLayout layout, GoodsSpecSelected selected);
    }
}
