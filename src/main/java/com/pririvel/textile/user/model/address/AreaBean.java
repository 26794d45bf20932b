/*
 * Holds two public maps that the constructor leaves null; callers must assign them before reading.
 */
package com.pririvel.textile.user.model.address;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaBean implements BaseModel{

    /**
     * 地区ID-地区名 键值对
     */
    public HashMap<String,String> arae_name;
    /**
     * 城市ID-地区ID 键值对
     */
    public HashMap<String,ArrayList<String>> area_list;

    public AreaBean() {

    }
}
