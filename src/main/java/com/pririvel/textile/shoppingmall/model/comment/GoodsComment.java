/*
 * Mutable holder of one goods comment: who wrote it and when, the text and the store's reply,
 * attached images, and the name, image and price of the goods it is about.
 */
package com.pririvel.textile.shoppingmall.model.comment;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * A goods comment (evaluation); geval_explain is the store's reply.
 */
public class GoodsComment implements BaseModel {
    private String geval_frommembername;
    private String geval_storename;
    /**
     * The time is kept as text and is not parsed or checked here.
     */
    private String geval_addtime;
    private String geval_content;
    /**
     * Like every field, it starts null and is not defaulted, so views showing a reply must handle
     * null.
     */
    private String geval_explain;
    /**
     * A list of image strings that may be null, so callers check it before counting or looping.
     */
    private ArrayList<String> geval_image;
    /**
     * A single string, unlike the geval_image list.
     */
    private String geval_goodsimage;
    private String geval_goodsname;
    /**
     * Price kept as text with no parsing.
     */
    private String geval_goodsprice;

    public String getGeval_frommembername() {
        return geval_frommembername;
    }

    public void setGeval_frommembername(String geval_frommembername) {
        this.geval_frommembername = geval_frommembername;
    }

    public String getGeval_storename() {
        return geval_storename;
    }

    public void setGeval_storename(String geval_storename) {
        this.geval_storename = geval_storename;
    }

    public String getGeval_addtime() {
        return geval_addtime;
    }

    public void setGeval_addtime(String geval_addtime) {
        this.geval_addtime = geval_addtime;
    }

    public String getGeval_content() {
        return geval_content;
    }

    public void setGeval_content(String geval_content) {
        this.geval_content = geval_content;
    }

    public String getGeval_explain() {
        return geval_explain;
    }

    public void setGeval_explain(String geval_explain) {
        this.geval_explain = geval_explain;
    }

    public ArrayList<String> getGeval_image() {
        return geval_image;
    }

    public void setGeval_image(ArrayList<String> geval_image) {
        this.geval_image = geval_image;
    }

    public String getGeval_goodsimage() {
        return geval_goodsimage;
    }

    public void setGeval_goodsimage(String geval_goodsimage) {
        this.geval_goodsimage = geval_goodsimage;
    }

    public String getGeval_goodsname() {
        return geval_goodsname;
    }

    public void setGeval_goodsname(String geval_goodsname) {
        this.geval_goodsname = geval_goodsname;
    }

    public String getGeval_goodsprice() {
        return geval_goodsprice;
    }

    public void setGeval_goodsprice(String geval_goodsprice) {
        this.geval_goodsprice = geval_goodsprice;
    }
}
