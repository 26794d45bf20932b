/*
 * Holds one delivery address in which the name, phones and postcode sit inside single-key maps and
 * the region levels are nested id and name entries. Getters unwrap these into plain strings and
 * return an empty string when a map, key or entry is missing. Setters wrap a string back, creating
 * the container when it is needed.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.io.Serializable;
import java.util.HashMap;

public class AddressBean implements BaseModel,Serializable {

  public HashMap<String,String>user;

  public HashMap<String,String>phone1;
  public HashMap<String,String>TEL1;

  public HashMap<String,String>zcode;
  public String addressdetail;

  public static class AddressEntity implements BaseModel,Serializable{
    public String id="";
    public String name="";
    public String dbname="";
  }

  public AddressEntity province;
  public AddressEntity city;
  public AddressEntity area;

  /**
   * The phone key of phone1 wins and the tel key of TEL1 is only the fallback, so a bean holding
   * both returns the phone value.
   */
  public String getPhone(){
    String phone="";
    if(phone1!=null&&phone1.containsKey("phone"))
      phone=phone1.get("phone");
    else if(TEL1!=null&& TEL1.containsKey("tel"))
      phone=TEL1.get("tel");
    return phone;
  }

  /**
   * Replaces phone1 with a new one-key map and leaves TEL1 as it was; from then on getPhone never
   * reads TEL1, because phone1 now has the key.
   */
  public void setPhone(String phone){
    phone1=new HashMap<>();
    phone1.put("phone",phone);
  }

  public String getName(){
    String name="";
    if(user!=null&&user.containsKey("username"))
      name=user.get("username");
    return name;
  }

  /**
   * Replaces the whole user map, so any keys other than username are dropped.
   */
  public void setName(String name){
    user=new HashMap<>();
    user.put("username",name);
  }

  public String getProvinceName() {
    return province!=null?province.name:"";
  }

  public void setProvinceName(String provincename) {
    // The entry is created only when it is null, so an id already set by setProvinceId is kept;
    // the name and id setters may be called in either order and both fill the same entry.
    if(province==null)province=new AddressEntity();
    province.name=provincename;
  }

  public String getCityName() {
    return city!=null?city.name:"";
  }

  public void setCityName(String cityname) {
    if(city==null)city=new AddressEntity();
    city.name=cityname;
  }

  public String getAreaName() {
    return area!=null?area.name:"";
  }

  public void setAreaName(String areaname) {
    if(area==null)area=new AddressEntity();
    area.name=areaname;
  }

  public String getProvinceId() {
    return province!=null?province.id:"";
  }

  public void setProvinceId(String provinceid) {
    if(province==null)province=new AddressEntity();
    province.id=provinceid;
  }

  public String getCityId() {
    return city!=null?city.id:"";
  }

  public void setCityId(String cityid) {
    if(city==null)city=new AddressEntity();
    city.id=cityid;
  }

  public String getAreaId() {
    return area!=null?area.id:"";
  }

  public void setAreaId(String areaid) {
    if(area==null)area=new AddressEntity();
    area.id=areaid;
  }

}
