/*
 * Groups Browse entries under a date string. The date is stored as given, and the list starts
 * empty.
 */
package com.pririvel.textile.user.model.history;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * The goods browsed on one date.
 */
public class BrowseModel implements BaseModel {

    private String date = "";
    private ArrayList<Browse> list = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Browse> getList() {
        return list;
    }

    public void setList(ArrayList<Browse> list) {
        this.list = list;
    }
}
