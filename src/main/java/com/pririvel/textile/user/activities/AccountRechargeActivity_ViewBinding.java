/*
 * Connects the recharge activity's fields to its layout views and routes taps on the withdraw-cash
 * view to onWithdrawCash; unbind reverses both.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.account.AccountRechargeListView;

public class AccountRechargeActivity_ViewBinding implements Unbinder {
  private AccountRechargeActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed here.
   */
  private View withdrawCashView;

  @UiThread
  public AccountRechargeActivity_ViewBinding(final AccountRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", AccountRechargeListView.class);
    // The withdraw view is both a bound field and a click target, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_cash, "field 'tvWithdrawCash' and method 'onWithdrawCash'");
    target.tvWithdrawCash = Utils.castView(view, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
    withdrawCashView = view;
    // The debouncing listener ignores taps that come right after a handled one, so a quick double
    // tap starts the withdraw flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithdrawCash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRechargeActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null. The target is
    // nulled first, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.dataView = null;
    target.tvWithdrawCash = null;

    withdrawCashView.setOnClickListener(null);
    withdrawCashView = null;
  }
}
