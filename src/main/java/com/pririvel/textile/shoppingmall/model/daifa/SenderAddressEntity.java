/*
 * Wraps the list of sender addresses; it stays null until it is set, and the getter returns that
 * same list object.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class SenderAddressEntity implements BaseModel {

  private ArrayList<SenderAddressBean>sender_list;

  public ArrayList<SenderAddressBean> getSender_list() {
    return sender_list;
  }

  public void setSender_list(ArrayList<SenderAddressBean> sender_list) {
    this.sender_list = sender_list;
  }
}
