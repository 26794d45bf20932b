/*
 * A dialog for choosing a quantity with minus and plus buttons and an editable number field, kept
 * between minAmount and maxAmount. The amount field follows the text. The watcher parses each
 * edit, rewrites out-of-range or unparsable text, and enables or greys out the two buttons. Button
 * clicks change amount and push it back through the same text field, so the watcher runs for them
 * too. The listener gets state 0 with the amount on confirm, and -1 on cancel and again whenever
 * the dialog is dismissed.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.util.KeyboardUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;

public class AmountDialog extends Dialog {
    @BindView(R.id.limitDCNum)
    TextView limitDCNum;
    @BindView(R.id.addDCNum)//加
            TextView addDCNum;
    @BindView(R.id.reduceDCNum)//减
            TextView reduceDCNum;
    @BindView(R.id.numberDC)//数量
            EditText numberDC;
    @BindView(R.id.warnLimitDCNum)//标签
            TextView warnLimitDCNum;

    /**
     * Current quantity; it holds the last text that parsed, so an empty field leaves it unchanged.
     */
    int amount = 1;
    int maxAmount = Integer.MAX_VALUE;
    int minAmount = 1;

    private OnAmountDialogListener listener;

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field is left alone so the user can clear it and type; amount keeps its
            // previous value, and confirm checks for the blank text.
            if (!s.toString().isEmpty()) {
                try {
                    amount = Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    numberDC.setText(String.valueOf(amount));
                    numberDC.setSelection(numberDC.length());
                    return;
                }
                if (amount >= maxAmount) {
                    // Writing the clamped text re-enters this watcher, which sets amount to the
                    // bound; the outer call then goes on to set the button states.
                    if (amount > maxAmount && amount > minAmount) {
                        numberDC.setText(String.valueOf(maxAmount));
                    }
                    addDCNum.setBackgroundResource(R.mipmap.add_btn_no);
                    addDCNum.setEnabled(false);
                } else if (amount < maxAmount) {
                    addDCNum.setBackgroundResource(R.drawable.selector_num_add);
                    addDCNum.setEnabled(true);
                }
                // Example with minAmount 1: typing 0 rewrites the field to 1, and both the inner
                // and the outer call disable the minus button.
                if (amount <= minAmount) {
                    if (amount < minAmount) {
                        numberDC.setText(String.valueOf(minAmount));
                    }
                    reduceDCNum.setBackgroundResource(R.mipmap.reduce_btn_no);
                    reduceDCNum.setEnabled(false);
                } else if (amount > minAmount) {
                    reduceDCNum.setBackgroundResource(R.drawable.selector_num_reduce);
                    reduceDCNum.setEnabled(true);
                }
            }
        }
    };

    public AmountDialog(Context context) {
        super(context, R.style.DialogThemeDefalut);
        setupViews();
    }

    private void setupViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_num, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        // Added only after binding, because numberDC is null until ButterKnife fills it.
        numberDC.addTextChangedListener(amountWatcher);

        // Dismissal by any route reports state -1 with the current amount.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
                if(listener != null) {
                    listener.onAmountSelected(-1, amount);
                }
            }
        });
    }

    private void onDismissed() {

    }

    @OnClick({R.id.reduceDCNum, R.id.addDCNum, R.id.cancalDCNum, R.id.confirmDCNum})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reduceDCNum://减少
                // The guards keep clicks from moving amount outside minAmount and maxAmount; the
                // setText then triggers the watcher, which refreshes both buttons.
                if (amount > minAmount) {
                    amount--;
                    numberDC.setText(String.valueOf(amount));
                    numberDC.setSelection(numberDC.length());
                }
                break;
            case R.id.addDCNum:// 加
                if (amount < maxAmount) {
                    amount++;
                    numberDC.setText(String.valueOf(amount));
                    numberDC.setSelection(numberDC.length());
                }

                break;
            case R.id.cancalDCNum: // 取消
                if(listener != null) {
                    listener.onAmountSelected(-1, amount);
                }
                KeyboardUtil.hideKeyboard(numberDC);
                break;

            case R.id.confirmDCNum: // 确定
                if(listener != null) {
                    // Blank text shows a tip and returns without notifying or hiding the keyboard,
                    // so the dialog stays open; without a listener the blank check is skipped.
                    if (StringUtil.isBlank(numberDC.getText().toString())) {
                        showToast(getContext(), getContext().getString(R.string.tip_need_num));
                        return;
                    }
                    listener.onAmountSelected(0, amount);
                }
                KeyboardUtil.hideKeyboard(numberDC);
                break;
            default:
                break;
        }
    }

    private void showToast(Context context, String s) {
        ToastUtil.showAsync(context, s);
    }

    /**
     * Setting the field as well makes the watcher run, which clamps the value to the bounds and
     * refreshes the buttons.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        numberDC.setText(String.valueOf(amount));
    }

    public void setOnAmountDialogListener(OnAmountDialogListener listener) {
        this.listener = listener;
    }

    /**
     * state is 0 for confirm and -1 for cancel or dismissal.
     */
    public interface OnAmountDialogListener {
        void onAmountSelected(int state, int amount);
    }
}
