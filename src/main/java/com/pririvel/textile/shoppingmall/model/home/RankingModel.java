/*
 * Wraps a set of Ranking sections with a header of four strings and flattens the whole tree into a
 * Parcel. writeToParcel writes the header strings and then the Ranking list, and each Ranking in
 * turn writes its own Goods list. So one parcel nests two levels of typed lists, and every level
 * must keep its read order equal to its write order.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class RankingModel implements Parcelable,BaseModel {

    private String title_imgurl;
    private String subtitle;
    private String subtitle_href;
    private String background;
    /**
     * Each Ranking carries its own Goods list, so this field alone holds the nested data.
     */
    private ArrayList<Ranking> list;

    public RankingModel(){

    }

    /**
     * Mirrors writeToParcel field for field. The list comes last and is rebuilt through
     * Ranking.CREATOR, which rebuilds each inner Goods list in turn.
     */
    protected RankingModel(Parcel in) {
        title_imgurl = in.readString();
        subtitle = in.readString();
        subtitle_href = in.readString();
        background = in.readString();
        list = in.createTypedArrayList(Ranking.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title_imgurl);
        dest.writeString(subtitle);
        dest.writeString(subtitle_href);
        dest.writeString(background);
        // A null list is written as null and comes back as null from createTypedArrayList.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // Zero because nothing in the tree holds a file descriptor.
        return 0;
    }

    public static final Creator<RankingModel> CREATOR = new Creator<RankingModel>() {
        @Override
        public RankingModel createFromParcel(Parcel in) {
            return new RankingModel(in);
        }

        @Override
        public RankingModel[] newArray(int size) {
            return new RankingModel[size];
        }
    };

    public String getTitle_imgurl() {
        return title_imgurl;
    }

    public void setTitle_imgurl(String title_imgurl) {
        this.title_imgurl = title_imgurl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle_href() {
        return subtitle_href;
    }

    public void setSubtitle_href(String subtitle_href) {
        this.subtitle_href = subtitle_href;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<Ranking> getList() {
        return list;
    }

    public void setList(ArrayList<Ranking> list) {
        this.list = list;
    }


}
