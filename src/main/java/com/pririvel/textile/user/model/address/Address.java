/*
 * Eight strings describing one address, all starting empty so none reads as null until a setter
 * stores null. isDefaultAddress turns the is_default text into a boolean for callers.
 */
package com.pririvel.textile.user.model.address;

import com.jalrator.textile.common.model.BaseModel;

/**
 * A receiving address of the logged-in member; is_default is "1" for the default one.
 */
public class Address implements BaseModel {

    private String address_id = "";
    private String true_name = "";
    private String mob_phone = "";
    /**
     * Stored as text beside the separate city_id and area_id strings, and none of the three is
     * derived from the others here.
     */
    private String area_info = "";
    private String city_id = "";
    private String area_id = "";
    private String address = "";
    private String is_default = "";

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * Only the exact string "1" counts, so "0", an empty string, "true" or null all give false;
     * calling equals on the literal avoids a NullPointerException when is_default was set to null.
     */
    public boolean isDefaultAddress() {
        return "1".equals(is_default);
    }
}
