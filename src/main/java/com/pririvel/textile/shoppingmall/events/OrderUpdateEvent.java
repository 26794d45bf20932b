/*
 * Signals an order update: status is 0 when built with no arguments and 1 when built with a
 * parameter map.
 */
package com.pririvel.textile.shoppingmall.events;

import android.support.v4.util.ArrayMap;

public class OrderUpdateEvent {
	public int status = 0;

	public ArrayMap<String, String> params = null;

	public OrderUpdateEvent() {
		status = 0;
	}

	public OrderUpdateEvent(ArrayMap<String, String> param) {
		this.params = param;
		status = 1;
	}
}
