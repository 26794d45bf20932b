/*
 * Store record with public fields for contact details, address and two price strings, and no
 * logic.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.io.Serializable;

public class GoodsBranBean implements BaseModel,Serializable {

  public String id;

  public String store_id;

  public String store_name;

  public String store_area_info;//地址

  public String store_qq;

  public String store_domain;

  public String store_qybm;

  public String store_bm;

  public String store_phone;

  public String store_zy;

  public String price1;

  public String price2;

  /**
   * Typed Object, so any shape of value is kept as it is and readers must check its type.
   */
  public Object store_zk;
}
