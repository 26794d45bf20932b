/*
 * One express delivery choice, with its price and default flag kept as strings; the fields are
 * public and there is no logic.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.io.Serializable;

public class ExpressBean implements BaseModel,Serializable {

  public String id;
  public String price;
  public String title;
  public String description;
  public String is_default;
}
