/*
 * Holds one title and its ordered rows. Both start non-null, as an empty string and an empty list,
 * and the setters store whatever they are given.
 */
package com.pririvel.textile.user.model.account;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * A group of account settings rows under a title.
 */
public class AccountSetting implements BaseModel {

    private String title = "";
    private ArrayList<AccountSettingItem> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AccountSettingItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<AccountSettingItem> items) {
        this.items = items;
    }
}
