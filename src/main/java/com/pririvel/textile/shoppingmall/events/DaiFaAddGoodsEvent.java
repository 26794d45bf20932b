/*
 * Carries one goods request from a sender to its listeners, with a list position that stays -1
 * unless the two-argument constructor supplies one.
 */
package com.pririvel.textile.shoppingmall.events;

import com.pririvel.textile.shoppingmall.model.daifa.ReqGoodsBean;

public class DaiFaAddGoodsEvent {

	public ReqGoodsBean goods;
	public int position=-1;

	public DaiFaAddGoodsEvent() {
	}

	public DaiFaAddGoodsEvent(ReqGoodsBean goods) {
		this.goods = goods;
	}

	public DaiFaAddGoodsEvent(ReqGoodsBean goods, int position) {
		this.goods = goods;
		this.position = position;
	}
}
