/*
 * Extends User with one string, openid, that starts empty and is changed only through setOpenid.
 */
package com.pririvel.textile.user.model.account;

import com.jalrator.textile.common.model.User;

/**
 * The member a third-party login answers with; openid is set when that account has no bound phone yet.
 */
public class FastUser extends User {

    private String openid = "";

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
