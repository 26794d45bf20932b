/*
 * Shows a bottom-anchored dialog where the user picks a bank, either by tapping a row of the list
 * or by typing a name and confirming. Both paths pass one bank name string to the registered
 * DataCallback and then dismiss the dialog. The list starts empty and is filled through setBanks.
 * If no callback has been set, either choice is dropped and the dialog simply closes.
 */
package com.pririvel.textile.user.view.cash;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.cash.CashBank;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.util.ArrayList;

public class BanksDialog extends DialogView {

    private ZRecyclerView recyclerView;
    private EditTextWithDelete bankNameEdit;

    private RecyclerViewBaseAdapter adapter;
    /**
     * Receiver of the chosen name. It stays null until setDataCallback is called, and while it is
     * null both choice paths only dismiss.
     */
    private DataCallback callback;

    public interface DataCallback {
        public void onBankSelected(String bankName);
    }

    public BanksDialog(Context context) {
        super(context, com.jalrator.textile.common.R.style.DialogThemeDefalut, R.layout.dialog_cash_banks);

        setAnimationStyle(R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);

        recyclerView = (ZRecyclerView) ViewUtil.findView(getContentView(), R.id.rv_data);
        bankNameEdit = (EditTextWithDelete) ViewUtil.findView(getContentView(), R.id.et_bank_name);

        // 1 = vertical orientation
        RecyclerViewUtil.setLinearLayoutManager(recyclerView, 1,
                new ListDivider(context, 1, DensityUtil.dip2px(context, 5.0F), context.getResources().getColor(R.color.common_bg_dark)));

        ViewUtil.findView(getContentView(), R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Sends the typed text as it is, so an empty field still triggers the
                    // callback, with an empty string.
                    callback.onBankSelected(bankNameEdit.getText().toString());
                }

                // Dismisses whether or not a callback was set.
                dismiss();
            }
        });

        adapter = new RecyclerViewBaseAdapter<CashBank, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.item_cash_bank, null);
                SimpleViewHolder holder = new SimpleViewHolder(itemView);

                return holder;
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, CashBank bankItem, int position) {
                TextView textView = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_name);
                // Each row shows only the bank name; no other CashBank field is displayed.
                textView.setText(bankItem.getBankName());
            }
        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<CashBank>() {
            @Override
            public void onItemClick(View view, CashBank data, int position) {
                if (callback != null) {
                    // A row tap ignores the text field and reports that row's bank name instead.
                    callback.onBankSelected(data.getBankName());
                }

                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setItemBackgroundRes(R.drawable.ui_transparent_bg_selector);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.callback = dataCallback;
    }

    public void setBanks(ArrayList<CashBank> banks) {
        // A null or empty list is ignored, so the banks already shown stay in place rather than
        // being cleared.
        if (!ListUtil.isEmpty(banks)) {
            adapter.replaceData(banks);
        }
    }

    public static BanksDialog create(Context context) {
        BanksDialog dialog = new BanksDialog(context);

        return dialog;
    }
}
