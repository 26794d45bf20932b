/*
 * Builds the personal-centre page from a fetched list of setting groups. fetchData requests the
 * menu groups through AccountMiners, createView inflates the page layout, and bindView fills it.
 * The header comes from the logged-in user held by LoginManager, not from the fetched data, while
 * the menu area is rebuilt from the groups. Each group inflates a titled section, and each item
 * inside it inflates a row; tapping a row opens the item's href through Router, and tapping the
 * header opens AccountInfoActivity.
 */
package com.pririvel.textile.user.view.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.activities.AccountInfoActivity;
import com.pririvel.textile.user.model.account.AccountSetting;
import com.pririvel.textile.user.model.account.AccountSettingItem;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRDataView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.user.LoginManager;

import java.util.ArrayList;

/**
 * 描述：个人中心页面。
 */
public class AccountInfoView extends PTRDataView<ArrayList<AccountSetting>> {

    public AccountInfoView(Context context) {
        super(context);
    }

    public AccountInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        return ZData.getMinerFactory(AccountMiners.class)
                .getSettingMenus(observer);
    }

    @Override
    protected View createView(Context context) {
        return View.inflate(context, R.layout.view_account_info, null);
    }

    @Override
    protected void bindView(View view, ArrayList<AccountSetting> data) {
        //绑定个人信息
        ZImageView ivAvatar = (ZImageView) ViewUtil.findView(view, R.id.iv_avatar);
        TextView tvNickname = (TextView) ViewUtil.findView(view, R.id.tv_nickname);
        TextView tvContact = (TextView) ViewUtil.findView(view, R.id.tv_contact);
        View rlUserInfo = ViewUtil.findView(view, R.id.rl_user_info);

        //绑定菜单
        LinearLayout llGroup = (LinearLayout) ViewUtil.findView(view, R.id.ll_group);
        // Clearing first keeps a repeated bind, such as after a refresh, from appending a second
        // copy of every group.
        llGroup.removeAllViews();

        // 绑定用户信息
        User user = LoginManager.getCurrentUser();
        ivAvatar.setImageUri(user.getMember_avatar());
        tvNickname.setText(user.getMember_truename());
        // A non-empty mobile number is shown masked by NumberUtil; an empty or missing one shows a
        // fixed not-bound message instead.
        if (StringUtil.isNotEmpty(user.getMember_mobile())) {
            tvContact.setText(NumberUtil.maskPhoneNumber(user.getMember_mobile()));
        } else {
            tvContact.setText("暂未绑定手机");
        }
        rlUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(AccountInfoActivity.newIntent(getContext()));
            }
        });

        // 绑定菜单
        if (!ListUtil.isNotEmpty(data)) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            final AccountSetting group = data.get(i);
            View vGroup = View.inflate(view.getContext(), R.layout.view_account_info_group, null);
            TextView tvTitle = (TextView) ViewUtil.findView(vGroup, R.id.tv_title);
            LinearLayout llItems = (LinearLayout) ViewUtil.findView(vGroup, R.id.ll_items);
            tvTitle.setText(group.getTitle());

            // The row count comes from ListUtil.getSize rather than from calling size() on the
            // item list.
            int count = ListUtil.getSize(group.getItems());

            for (int j = 0; j < count; j++) {
                // Declared final so this row's click listener captures its own item and href.
                final AccountSettingItem item = group.getItems().get(j);
                View vItem = View.inflate(view.getContext(), R.layout.include_user_info_item, null);
                ZImageView ivItemIcon = (ZImageView) ViewUtil.findView(vItem, R.id.iv_item_icon);
                TextView tvItemTitle = (TextView) ViewUtil.findView(vItem, R.id.tv_item_title);
                TextView tvItemSubTitle = (TextView) ViewUtil.findView(vItem, R.id.tv_item_sub_title);

                ivItemIcon.setImageUri(item.getIcon());
                tvItemTitle.setText(item.getTitle());
                tvItemSubTitle.setText(item.getSub_title());

                vItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openUri(getContext(), item.getHref());
                    }
                });
                llItems.addView(vItem);
            }

            // Each section is added after all its rows are in place, so sections appear in the
            // order of the data list.
            llGroup.addView(vGroup);
        }
    }


}
