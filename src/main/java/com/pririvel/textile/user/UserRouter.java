/*
 * Registers the user module's screens with the shared Router under string keys, so other code can
 * open them by key without referring to the activity classes. All registration happens in the one
 * static method. Router can only resolve a key after that method has run, so it has to be called
 * during setup, before any of these screens is opened by key.
 */
package com.pririvel.textile.user;

import com.pririvel.textile.user.activities.AccountActivity;
import com.pririvel.textile.user.activities.AccountBillActivity;
import com.pririvel.textile.user.activities.AccountInfoActivity;
import com.pririvel.textile.user.activities.AccountRechargeActivity;
import com.pririvel.textile.user.activities.AddressEditActivity;
import com.pririvel.textile.user.activities.AddressListActivity;
import com.pririvel.textile.user.activities.BindPhoneActivity;
import com.pririvel.textile.user.activities.BrowseListActivity;
import com.pririvel.textile.user.activities.CouponListActivity;
import com.pririvel.textile.user.activities.FavoriteListActivity;
import com.pririvel.textile.user.activities.LoginActivity;
import com.pririvel.textile.user.activities.MessageTypeActivity;
import com.pririvel.textile.user.activities.RedPacketListActivity;
import com.pririvel.textile.user.activities.RefundDetailActivity;
import com.pririvel.textile.user.activities.RefundListActivity;
import com.pririvel.textile.user.activities.RefundableActivity;
import com.pririvel.textile.user.activities.RegisterActivity;
import com.pririvel.textile.user.activities.SafetyCheckActivity;
import com.pririvel.textile.user.activities.UpdatePasswordActivity;
import com.pririvel.textile.user.activities.UpdatePayPasswordActivity;
import com.jalrator.textile.common.router.Router;

public class UserRouter {

    /**
     * Adds twenty key-to-class pairs. Most keys repeat the class's simple name, but three do not:
     * "BillActivity" opens AccountBillActivity, "RechargeActivity" opens AccountRechargeActivity
     * and "MessageActivity" opens MessageTypeActivity. Callers must use the key exactly as it is
     * registered here.
     */
    public static void registerActivities() {
        //账单记录
        Router.registerHref("BillActivity",
                AccountBillActivity.class);
        //充值
        Router.registerHref("RechargeActivity",
                AccountRechargeActivity.class);
        //添加地址
        Router.registerHref("AddressEditActivity",
                AddressEditActivity.class);
        //地址列表
        Router.registerHref("AddressListActivity",
                AddressListActivity.class);
        //浏览记录
        Router.registerHref("BrowseListActivity",
                BrowseListActivity.class);
        //优惠劵
        Router.registerHref("CouponListActivity",
                CouponListActivity.class);
        //收藏列表
        Router.registerHref("FavoriteListActivity",
                FavoriteListActivity.class);
        //消息列表
        Router.registerHref("MessageActivity",
                MessageTypeActivity.class);
        //红包
        Router.registerHref("RedPacketListActivity",
                RedPacketListActivity.class);
        //登录
        Router.registerHref("LoginActivity",
                LoginActivity.class);

        // The registration, password, phone binding and safety check keys below have no label, and
        // each one equals its class's simple name.
        Router.registerHref("RegisterActivity",
                RegisterActivity.class);

        Router.registerHref("UpdatePasswordActivity",
                UpdatePasswordActivity.class);

        Router.registerHref("UpdatePayPasswordActivity",
                UpdatePayPasswordActivity.class);

        Router.registerHref("BindPhoneActivity",
                BindPhoneActivity.class);

        Router.registerHref("SafetyCheckActivity",
                SafetyCheckActivity.class);

        // AccountActivity is the account settings page that holds the logout button.
        Router.registerHref("AccountActivity",
                AccountActivity.class);

        // AccountInfoActivity is the profile page for the avatar, nickname, gender and contact
        // fields.
        Router.registerHref("AccountInfoActivity",
                AccountInfoActivity.class);

        // The three refund screens are also registered under their own class names.
        Router.registerHref("RefundableActivity",
                RefundableActivity.class);

        Router.registerHref("RefundListActivity",
                RefundListActivity.class);

        Router.registerHref("RefundDetailActivity",
                RefundDetailActivity.class);
    }

}
