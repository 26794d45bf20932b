package com.jalrator.textile.common.tools;

public class Generator {

	private static int mCounter = 0;

	/**
	 * generate an unique id
	 *
	 * @return next available id
	 */
	public static int nextId() {
		// Ids stay in the range 1 to 65535. Reaching 65536 wraps the counter back to 1, so 0 is
		// never returned.
		++mCounter;
		if (0 != (mCounter & 0xFFFF0000)) {
			mCounter = 1;
		}
		return mCounter;
	}

}
