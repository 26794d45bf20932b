/*
 * Stand-in for NiftyDialogEffects' dialog builder (the library is not served): a plain dialog
 * that shows the custom view it is given.
 */
package com.gitonway.lee.niftymodaldialogeffects;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class NiftyDialogBuilder extends Dialog {

	private NiftyDialogBuilder(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static NiftyDialogBuilder getInstance(Context context) {
		return new NiftyDialogBuilder(context);
	}

	/**
	 * Duration and effect are ignored here, where the library animates the dialog with them.
	 */
	public NiftyDialogBuilder withDuration(int duration) {
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		return this;
	}

	public NiftyDialogBuilder setCustomView(View view, Context context) {
		setContentView(view);
		return this;
	}
}
