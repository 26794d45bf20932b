/*
 * A plain holder with public fields, no accessors and no Parcel support. isshow is kept as a
 * string, and intervaltime is the only numeric field.
 */
package com.pririvel.textile.shoppingmall.model.home;

import com.jalrator.textile.common.model.BaseModel;

public class RedPacketBean implements BaseModel{
    public String imgurl;
    public String showtype;
    public String isshow;
    public int intervaltime;
    public String href;
}
