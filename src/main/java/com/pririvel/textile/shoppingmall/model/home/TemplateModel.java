/*
 * Describes one templated layout block: a type, a title, several sizing values kept as strings, a
 * float item margin, a background colour and a list of Template items. The parcel form writes nine
 * scalar fields and then the item list. The one float sits between strings, so the read order must
 * match the write order exactly. getItemMargin turns the float margin into a whole number for
 * callers that need an int.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class TemplateModel implements Parcelable,BaseModel {

    /**
     * The sizing fields are strings, so any numeric use means parsing them where they are read.
     */
    private String templatetype;
    private String title;
    private String title_marginleft;
    private String margintop;
    private String rowheight;
    private String rowWidth;
    private String href;
    /**
     * Defaults to 0.5, so a model whose margin is never set reports getItemMargin() as 1.
     */
    private float itemmargin = 0.5f;
    /**
     * Starts as an empty string, but the setter and the parcel both accept null, so it can still
     * be null later.
     */
    private String bgcolor = "";
    private ArrayList<Template> specialitems;

    public TemplateModel(){

    }

    /**
     * The float is the eighth value, between href and bgcolor. Reading it from any other position
     * would return garbage taken from a string's bytes, with no error.
     */
    protected TemplateModel(Parcel in) {
        templatetype = in.readString();
        title = in.readString();
        title_marginleft = in.readString();
        margintop = in.readString();
        rowheight = in.readString();
        rowWidth = in.readString();
        href = in.readString();
        // Must match writeFloat at the same position in writeToParcel.
        itemmargin = in.readFloat();
        bgcolor = in.readString();
        specialitems = in.createTypedArrayList(Template.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templatetype);
        dest.writeString(title);
        dest.writeString(title_marginleft);
        dest.writeString(margintop);
        dest.writeString(rowheight);
        dest.writeString(rowWidth);
        dest.writeString(href);
        dest.writeFloat(itemmargin);
        dest.writeString(bgcolor);
        // The list is written last and rebuilt through Template.CREATOR. A null list comes back as
        // null.
        dest.writeTypedList(specialitems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        @Override
        public TemplateModel createFromParcel(Parcel in) {
            return new TemplateModel(in);
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };

    public String getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_marginleft() {
        return title_marginleft;
    }

    public void setTitle_marginleft(String title_marginleft) {
        this.title_marginleft = title_marginleft;
    }

    public String getMargintop() {
        return margintop;
    }

    public void setMargintop(String margintop) {
        this.margintop = margintop;
    }

    public String getRowheight() {
        return rowheight;
    }

    public void setRowheight(String rowheight) {
        this.rowheight = rowheight;
    }

    public String getRowWidth() {
        return rowWidth;
    }

    public void setRowWidth(String rowWidth) {
        this.rowWidth = rowWidth;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public ArrayList<Template> getSpecialitems() {
        return specialitems;
    }

    public void setSpecialitems(ArrayList<Template> specialitems) {
        this.specialitems = specialitems;
    }

    /**
     * Returns the raw float. getItemMargin below gives the rounded int.
     */
    public float getItemmargin() {
        return itemmargin;
    }

    public void setItemmargin(float itemmargin) {
        this.itemmargin = itemmargin;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    // Negative margins fall back to 1; other values are rounded up.
    public int getItemMargin() {
        // Any negative value gives 1, for example -2.0 gives 1. NaN fails this test and reaches
        // the cast below.
        if(itemmargin < 0){
            return 1;
        } else {
            // Worked values: 0.5 gives 1, 2.0 gives 2, 2.1 gives 3 and 0 gives 0. NaN casts to 0,
            // and values above Integer.MAX_VALUE are capped at that maximum by the cast.
            return (int) Math.ceil(itemmargin);
        }
    }
}
