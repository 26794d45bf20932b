/*
 * Adds a province id to Address and a case-sensitive substring match over address, name and
 * mobile, skipping blank fields.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.android.framework.util.StringUtil;
import com.pririvel.textile.user.model.address.Address;

/**
 * A saved receiving address of the member: the user area's Address, with its province and the local filter.
 */
public class ReceiveAddressBean extends Address {
    private String province_id;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    /**
     * Matches the address, then the name, then the mobile, as SenderAddressBean.contains does.
     */
    public boolean contains(String query) {
        // The first matching field returns true; query must not be null, since String.contains
        // throws on null once any field is non-blank.
        if (StringUtil.isNotBlank(getAddress()) && getAddress().contains(query))
            return true;
        else if (StringUtil.isNotBlank(getTrue_name()) && getTrue_name().contains(query))
            return true;
        else if (StringUtil.isNotBlank(getMob_phone()) && getMob_phone().contains(query))
            return true;
        return false;
    }
}
