/*
 * Holds one sender address record behind getters and setters, plus a contains method that matches
 * a search string against the address, name and mobile fields. The telephone field is typed Object
 * and is left out of that search.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

public class SenderAddressBean implements BaseModel {

  private String sender_id;
  private String member_id;
  private String sender_name;
  private String sender_address;
  private Object sender_telephone;
  private String sender_mobile;
  private String is_default;

  public String getSender_id() {
    return sender_id;
  }

  public void setSender_id(String sender_id) {
    this.sender_id = sender_id;
  }

  public String getMember_id() {
    return member_id;
  }

  public void setMember_id(String member_id) {
    this.member_id = member_id;
  }

  public String getSender_name() {
    return sender_name;
  }

  public void setSender_name(String sender_name) {
    this.sender_name = sender_name;
  }

  public String getSender_address() {
    return sender_address;
  }

  public void setSender_address(String sender_address) {
    this.sender_address = sender_address;
  }

  public Object getSender_telephone() {
    return sender_telephone;
  }

  public void setSender_telephone(Object sender_telephone) {
    this.sender_telephone = sender_telephone;
  }

  public String getSender_mobile() {
    return sender_mobile;
  }

  public void setSender_mobile(String sender_mobile) {
    this.sender_mobile = sender_mobile;
  }

  public String getIs_default() {
    return is_default;
  }

  public void setIs_default(String is_default) {
    this.is_default = is_default;
  }

  /**
   * Checks the address, then the name, then the mobile, and returns true on the first substring
   * hit; fields that fail StringUtil.isNotBlank are skipped. For example, the query "13" on a
   * record with a blank name and a mobile that begins with 13 returns true on the third check. An
   * empty query matches as soon as one checked field passes the blank test, because
   * String.contains returns true for an empty string. A null query throws whenever a field reaches
   * String.contains.
   */
  public boolean contains(String query){
    if(StringUtil.isNotBlank(sender_address)&&sender_address.contains(query))
      return true;
    else if(StringUtil.isNotBlank(sender_name)&&sender_name.contains(query))
      return true;
    else if(StringUtil.isNotBlank(sender_mobile)&&sender_mobile.contains(query))
      return true;
    return false;
  }
}
