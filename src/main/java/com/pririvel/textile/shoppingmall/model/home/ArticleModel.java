/*
 * Holds an article block: a title image URL, a "more" link and a list of nested Article entries.
 * Both classes are Parcelable, so the whole block can move between Android components. The outer
 * class writes the two strings and then the typed list, and Article.CREATOR rebuilds each entry.
 * The read and write orders must match in both classes.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class ArticleModel implements Parcelable,BaseModel {

    private String title_imgurl;

    private String more_href;

    private ArrayList<Article> list;

    public String getTitle_imgurl() {
        return title_imgurl;
    }

    public void setTitle_imgurl(String title_imgurl) {
        this.title_imgurl = title_imgurl;
    }

    public String getMore_href() {
        return more_href;
    }

    public void setMore_href(String more_href) {
        this.more_href = more_href;
    }

    public ArrayList<Article> getList() {
        return list;
    }

    public void setList(ArrayList<Article> list) {
        this.list = list;
    }

    public ArticleModel() {
    }

    /**
     * Reads in the same order writeToParcel writes. createTypedArrayList rebuilds each element
     * with Article.CREATOR and returns null when a null list was written.
     */
    protected ArticleModel(Parcel in) {
        this.title_imgurl = in.readString();
        this.more_href = in.readString();
        this.list = in.createTypedArrayList(Article.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title_imgurl);
        dest.writeString(this.more_href);
        // writeTypedList writes each Article through its own writeToParcel and records no class
        // names, so the reader has to pass the matching CREATOR.
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * DiscoverModel uses this when it calls readParcelable on its articles field.
     */
    public static final Creator<ArticleModel> CREATOR = new Creator<ArticleModel>() {
        @Override
        public ArticleModel createFromParcel(Parcel source) {
            return new ArticleModel(source);
        }

        @Override
        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };


    /**
     * Holds one article's id, title and link, parcelled as three strings.
     */
    public static class Article implements Parcelable,BaseModel {

        private String article_id;

        private String article_title;

        private String href;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public Article() {
        }

        /**
         * Reads id, title and href in the order writeToParcel writes them. All three are strings,
         * so a swap would go unnoticed and only garble values.
         */
        protected Article(Parcel in) {
            this.article_id = in.readString();
            this.article_title = in.readString();
            this.href = in.readString();
        }

        public static final Creator<Article> CREATOR = new Creator<Article>() {
            @Override
            public Article createFromParcel(Parcel source) {
                return new Article(source);
            }

            @Override
            public Article[] newArray(int size) {
                return new Article[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must stay id, title, href to match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.article_id);
            dest.writeString(this.article_title);
            dest.writeString(this.href);
        }
    }

}
