/*
 * Shows a payment password field with back, confirm and forgot-password actions, and reports the
 * outcome through one InputPassWordCallBack set from outside. Back reports null, returns a hosting
 * ZViewPager to page 0 and hides the keyboard; confirm reports the typed text only when it is not
 * blank; forgot-password opens a fixed in-app route. With no callback set, the clicks still do
 * their view work but report nothing.
 */
package com.pririvel.textile.user.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.KeyboardUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class InputPayPassWordView extends LinearLayout {
    @BindView(R.id.et_pass_word)
    EditTextWithDelete etPassWord;

    public InputPayPassWordView(Context context) {
        this(context, null);
    }

    public InputPayPassWordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the required ids inside it.
        inflate(context, com.pririvel.textile.user.R.layout.view_input_password, this);
        ButterKnife.bind(this);
        setBackgroundResource(com.pririvel.textile.user.R.color.common_text_white);
    }

    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.user.R.id.iv_back) {
            if (callBack != null) {
                // A null password means the user backed out; the dialog passes it to
                // PayMainView.setBalancePay, which ignores null or empty input.
                callBack.onPasswordInput(null);
            }
            // The page switch happens only when this view's direct parent is a ZViewPager.
            if (getParent() instanceof ZViewPager) {
                ((ZViewPager) getParent()).setCurrentItem(0);
            }
            KeyboardUtil.hideKeyboard(etPassWord);
        } else if (id == com.pririvel.textile.user.R.id.tv_sure) {
            String pwd = etPassWord.getText().toString();
            // Blank input, such as only spaces, shows a toast and leaves the keyboard up; the
            // callback is not called.
            if (StringUtil.isBlank(pwd)) {
                ToastUtil.showAsync(getContext(), "请填写支付密码");
            } else {
                if (callBack != null) {
                    callBack.onPasswordInput(pwd);
                }
                KeyboardUtil.hideKeyboard(etPassWord);
            }
        } else if (id == com.pririvel.textile.user.R.id.tv_forget_password) {
            // No callback fires here and the keyboard is left as it is.
            Router.openUri(getContext(), "apphref://H5Activity?zresource=n&phtml5url=http%3A%2F%2Fwww.shop.example%2Fwap%2Ftmpl%2Fmember%2Fusercenter.html%3F1%3D1&issetpay=1");
        }
    }

    /**
     * May stay null; every use checks it first.
     */
    private InputPassWordCallBack callBack;

    public void setInputPassWordCallBack(InputPassWordCallBack callBack) {
        this.callBack = callBack;
    }

    public interface InputPassWordCallBack {
        void onPasswordInput(String password);
    }
}
