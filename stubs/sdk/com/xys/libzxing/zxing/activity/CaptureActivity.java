/*
 * Stand-in for xys libzxing's camera scanner screen (the library is not served). A camera scanner
 * is a device feature that is not rebuilt here: the screen answers "cancelled" at once.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	private static final String EXTRA_RESULT = "result";

	/** The intent that opens the scanner. */
	public static Intent a(Context context) {
		return new Intent(context, CaptureActivity.class);
	}

	/** The scanned text carried by the scanner's result. */
	public static String a(Intent data) {
		return data != null ? data.getStringExtra(EXTRA_RESULT) : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
