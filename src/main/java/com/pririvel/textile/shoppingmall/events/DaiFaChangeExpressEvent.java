/*
 * Carries one chosen express option to listeners; the no-argument constructor leaves express null.
 */
package com.pririvel.textile.shoppingmall.events;

import com.pririvel.textile.shoppingmall.model.daifa.ExpressBean;

public class DaiFaChangeExpressEvent {

	public ExpressBean express;

	public DaiFaChangeExpressEvent() {
	}

	public DaiFaChangeExpressEvent(ExpressBean express) {
		this.express = express;
	}
}
