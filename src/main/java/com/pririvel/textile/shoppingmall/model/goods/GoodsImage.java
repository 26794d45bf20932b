/*
 * Holds the images of one colour as a plain bean: a colour name and two lists of Image entries,
 * each entry pairing an image URL with a second URL. Both lists start null and stay so until a
 * setter fills them, so readers must check for null before looping.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * The images of one colour of a goods (/goods/specimages): thumbnails and the images to share.
 */
public class GoodsImage implements BaseModel {
    private String color_name;
    private ArrayList<Image> images;
    private ArrayList<Image> shareimages;

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public ArrayList<Image> getShareimages() {
        return shareimages;
    }

    public void setShareimages(ArrayList<Image> shareimages) {
        this.shareimages = shareimages;
    }

    /**
     * Each image carries two URL strings; neither is checked or filled here.
     */
    public static class Image implements BaseModel {
        private String imageurl;
        private String oriImageUrl;

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getOriImageUrl() {
            return oriImageUrl;
        }

        public void setOriImageUrl(String oriImageUrl) {
            this.oriImageUrl = oriImageUrl;
        }
    }
}
