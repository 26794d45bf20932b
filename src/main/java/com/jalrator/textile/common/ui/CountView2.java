/*
 * Variant of the count picker whose number field can be edited. Its layout must put an EditText at
 * tv_count, because the constructor casts that view. Typed text is checked after every edit. An
 * out-of-range value is replaced by the nearest bound and the hint is shown as a toast. An
 * in-range value becomes the count and is passed to the change listener.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.R;

public class CountView2 extends CountView {

    public CountView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        EditText editText = ((EditText) countText);

        // The watcher is added after the super constructor has shown the initial count, so that
        // first write is not checked here.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int n = NumberUtil.toInt(s.toString(), 1);
                if (n > max) {
                    n = max;
                    // 提示不能大于最大值
                    if (maxHint != null) {
                        ToastUtil.show(getContext(), maxHint);
                    }
                    // Setting the text runs this watcher again. With max 99, typing 150 shows the
                    // hint and writes "99". The second pass then takes the in-range branch, stores
                    // 99 and notifies the listener.
                    countText.setText(String.valueOf(max));
                } else if (n < min) {
                    // 提示不能小于最小值
                    n = min;
                    if (minHint != null) {
                        ToastUtil.show(getContext(), minHint);
                    }
                    countText.setText(String.valueOf(min));
                } else {
                    // 将光标移动到内容的最后
                    ((EditText) countText).setSelection(s.length());
                    count = n;
                    if (countChangedListener != null) {
                        countChangedListener.onCountChanged(n);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.count_view2;
    }
}
