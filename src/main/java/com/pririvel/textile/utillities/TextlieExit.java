/*
 * The flag is set at once and cleared by a runnable posted to the main looper 1000 ms later. A
 * second press checked with isExit within that window sees true.
 */
package com.pririvel.textile.utillities;

import android.os.Handler;
import android.os.Looper;

/**
 * Press-again-to-exit: after doExitInOneSecond, isExit stays true for about one second.
 */
public class TextlieExit {
	private boolean exit = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean isExit() {
		return exit;
	}

	public void doExitInOneSecond() {
		exit = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				exit = false;
			}
		}, 1000);
	}
}
