package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

/**
 * A saved receiving address of the member.
 */
public class ReceiveAddressBean implements BaseModel {
    private String true_name;
    private String mob_phone;
    private String area_info;
    private String address;
    private String province_id;
    private String city_id;
    private String area_id;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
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

    /**
     * Matches the address, then the name, then the mobile, as SenderAddressBean.contains does.
     */
    public boolean contains(String query) {
        if (StringUtil.isNotBlank(address) && address.contains(query))
            return true;
        else if (StringUtil.isNotBlank(true_name) && true_name.contains(query))
            return true;
        else if (StringUtil.isNotBlank(mob_phone) && mob_phone.contains(query))
            return true;
        return false;
    }
}
