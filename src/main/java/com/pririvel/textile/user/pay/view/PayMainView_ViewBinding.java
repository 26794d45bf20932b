/*
 * Looks up the price text and the payment-row container in PayMainView's source view and assigns
 * them; unbind sets both to null and throws if called a second time.
 */
package com.pririvel.textile.user.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;

public class PayMainView_ViewBinding implements Unbinder {
  private PayMainView target;

  @UiThread
  public PayMainView_ViewBinding(PayMainView target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMainView target = this.target;
    // target is null only after an earlier unbind, so clearing twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.llPayType = null;
  }
}
