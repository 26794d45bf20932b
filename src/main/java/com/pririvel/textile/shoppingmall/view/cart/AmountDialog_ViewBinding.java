/*
 * Wires an AmountDialog to its inflated layout. The constructor looks up each view by id and
 * stores it in the dialog's package-private fields. It also routes clicks on the minus, plus,
 * cancel and confirm views to AmountDialog.onClick. unbind reverses this once, clearing those
 * fields and the click listeners.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;

public class AmountDialog_ViewBinding implements Unbinder {
  private AmountDialog target;

  private View viewReduceDCNum;

  private View viewAddDCNum;

  private View viewCancalDCNum;

  private View viewConfirmDCNum;

  @UiThread
  public AmountDialog_ViewBinding(AmountDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.reduceDCNum, "field 'reduceDCNum' and method 'onClick'");
    target.reduceDCNum = Utils.castView(view, R.id.reduceDCNum, "field 'reduceDCNum'", TextView.class);
    viewReduceDCNum = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so rapid
    // repeated taps reach onClick fewer times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.numberDC = Utils.findRequiredViewAsType(source, R.id.numberDC, "field 'numberDC'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addDCNum, "field 'addDCNum' and method 'onClick'");
    target.addDCNum = Utils.castView(view, R.id.addDCNum, "field 'addDCNum'", TextView.class);
    viewAddDCNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.limitDCNum = Utils.findRequiredViewAsType(source, R.id.limitDCNum, "field 'limitDCNum'", TextView.class);
    target.warnLimitDCNum = Utils.findRequiredViewAsType(source, R.id.warnLimitDCNum, "field 'warnLimitDCNum'", TextView.class);
    // Cancel and confirm have no field in the dialog; the views are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.cancalDCNum, "method 'onClick'");
    viewCancalDCNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmDCNum, "method 'onClick'");
    viewConfirmDCNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmountDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reduceDCNum = null;
    target.numberDC = null;
    target.addDCNum = null;
    target.limitDCNum = null;
    target.warnLimitDCNum = null;

    // Clearing the listeners drops their references to the dialog before the saved views are
    // released.
    viewReduceDCNum.setOnClickListener(null);
    viewReduceDCNum = null;
    viewAddDCNum.setOnClickListener(null);
    viewAddDCNum = null;
    viewCancalDCNum.setOnClickListener(null);
    viewCancalDCNum = null;
    viewConfirmDCNum.setOnClickListener(null);
    viewConfirmDCNum = null;
  }
}
