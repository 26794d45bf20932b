/*
 * A numeric EditText capped at six characters that calls its listener each time the text reaches
 * exactly that length; the listener is read at change time, so it can be set or swapped whenever.
 */
package com.jalrator.textile.common.ui.text;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Input of an SMS verification code: digits only; once all {@link #CODE_LENGTH} digits are typed the
 * listener gets the code.
 */
public class VerificationCodeInput extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public interface Listener {
        void onComplete(String content);
    }

    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap keeps the text from ever passing CODE_LENGTH, so the equality test below is the
        // only way a code completes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again on any later edit that leaves six characters, such as replacing one
                // digit, so the listener may see several codes.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }
}
