/*
 * Login prompt panel. It inflates a layout holding a tip text and a login button and binds both
 * with ButterKnife. On a button click, it passes the context and the name "LoginActivity" to
 * Router.open.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.jalrator.textile.common.router.Router;

public class CustomLoginView extends RelativeLayout {

    @BindView(R.id.tip_text)
    TextView tipText;//还未注册
    @BindView(R.id.login_btn)
    Button loginBtn;//登录注册

    public CustomLoginView(Context context) {
        super(context);
        initView();
    }

    public CustomLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a null parent, the inflated root's layout_* attributes are dropped, so addView
        // gives it this layout's default params.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_login_view, null);
        ButterKnife.bind(this, v);
        addView(v);
    }
    @OnClick(R.id.login_btn)
    public void onClick() {
        Router.open(getContext(),"LoginActivity");
    }
}
