/*
 * Four strings describing one row: its icon, title, sub-title and href. Each starts as an empty
 * string, so an unset field reads as empty rather than null.
 */
package com.pririvel.textile.user.model.account;

import com.jalrator.textile.common.model.BaseModel;

/**
 * One row of an account settings group; href opens through the Router.
 */
public class AccountSettingItem implements BaseModel {

    private String icon = "";
    private String title = "";
    /**
     * The field keeps its underscore name, and getSub_title and setSub_title follow it.
     */
    private String sub_title = "";
    private String href = "";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
