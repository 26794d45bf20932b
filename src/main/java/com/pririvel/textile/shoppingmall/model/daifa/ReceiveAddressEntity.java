/*
 * Wraps a list of receive-address beans; the list stays null until it is set, and the getter
 * returns that same list object.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class ReceiveAddressEntity implements BaseModel {

  private ArrayList<ReceiveAddressBean> address_list;

  public ArrayList<ReceiveAddressBean> getAddress_list() {
    return address_list;
  }

  public void setAddress_list(ArrayList<ReceiveAddressBean> address_list) {
    this.address_list = address_list;
  }
}
