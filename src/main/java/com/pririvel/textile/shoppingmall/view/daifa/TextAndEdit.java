/*
 * Compound row that pairs a label with a text input, inflated from layout_text_edit into this
 * LinearLayout. The label and hint come from the WithDrawCash XML attributes at construction.
 * After that, callers read and write the input through getValue and setValue, or reach the
 * EditText directly.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;

public class TextAndEdit extends LinearLayout {

    @BindView(com.pririvel.textile.shoppingmall.R.id.text)
    TextView text;

    @BindView(com.pririvel.textile.shoppingmall.R.id.edit_text)
    EditText editText;


    public TextAndEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.layout_text_edit,this);

        // Binding must follow inflate(), since text and editText are children of the layout that
        // was just inflated into this view.
        ButterKnife.bind(this,this);

        // Without XML attributes, the label and hint stay as the layout defines them.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    com.pririvel.textile.shoppingmall.R.styleable.WithDrawCash);
            setTitle(array.getText(com.pririvel.textile.shoppingmall.R.styleable.WithDrawCash_titleText));
            setHint(array.getText(com.pririvel.textile.shoppingmall.R.styleable.WithDrawCash_hint));
            // The TypedArray is recycled right after both values are read from it.
            array.recycle();

        }
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setText(CharSequence sequence) {
        editText.setText(sequence);
    }

    private void setHint(CharSequence sequence) {
        editText.setHint(sequence);
    }

    private void setTitle(CharSequence sequence) {
        text.setText(sequence);
    }

    /**
     * Returns the input's current text as a String.
     */
    public String getValue() {
        return editText.getText().toString();
    }

    public void setValue(CharSequence value) {
        editText.setText(value);
    }

    public EditText getEditText() {
        return editText;
    }
}
