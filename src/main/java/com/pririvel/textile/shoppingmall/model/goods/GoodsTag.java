/*
 * Carries one tag's text, two colour strings and a link as a plain bean that does no checks. Every
 * field starts null, and the colours stay as given; TagBuilder.createTagView takes colour strings
 * of this kind and falls back to grey when one fails to parse.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;

/**
 * A small coloured tag on a goods or a store (JSON: tagname, fontcolor, bordercolor, href).
 */
public class GoodsTag implements BaseModel {
    private String tagname;
    private String fontcolor;
    private String bordercolor;
    private String href;

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    public String getBordercolor() {
        return bordercolor;
    }

    public void setBordercolor(String bordercolor) {
        this.bordercolor = bordercolor;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
