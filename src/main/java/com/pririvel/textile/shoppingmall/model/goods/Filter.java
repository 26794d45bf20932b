/*
 * Mutable holder of one filter choice: the key and value sent with the request and the name to
 * show, all text and null until set.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;

/**
 * One choice of a goods filter group: the goods list is asked with key=value.
 */
public class Filter implements BaseModel {
    private String key;
    private String value;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
