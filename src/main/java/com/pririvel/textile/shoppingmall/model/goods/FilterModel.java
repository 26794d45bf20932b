/*
 * Mutable holder of one filter group: a tag, a title and its list of Filter choices.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * A goods filter group of /goods/filters (tag "brand" offers a keyword search over its choices).
 */
public class FilterModel implements BaseModel {
    private String tag;
    private String title;
    /**
     * May be null until set; code that lists choices, such as the brand search, must check it.
     */
    private ArrayList<Filter> subitems;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Filter> getSubitems() {
        return subitems;
    }

    public void setSubitems(ArrayList<Filter> subitems) {
        this.subitems = subitems;
    }
}
