/*
 * Reduces a goods request to just its store id and quantity.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.io.Serializable;

public class ReqDaiFaGoods implements BaseModel,Serializable {

  public String storeid;
  public int pnum;

  public ReqDaiFaGoods(){
  }

  /**
   * Copies only productnum and store_id, and a null goods throws a NullPointerException.
   */
  public ReqDaiFaGoods(ReqGoodsBean goods) {
    this.pnum=goods.productnum;
    this.storeid=goods.store_id;
  }
}
