/*
 * Fills TextAndEdit's two bound view fields by id and clears them again on unbind.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;

public class TextAndEdit_ViewBinding implements Unbinder {
  private TextAndEdit target;

  @UiThread
  public TextAndEdit_ViewBinding(TextAndEdit target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type fails here, and the
    // message names the field.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextAndEdit target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.editText = null;
  }
}
