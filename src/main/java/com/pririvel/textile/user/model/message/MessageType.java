/*
 * Four strings make one message type row, and all of them start empty.
 */
package com.pririvel.textile.user.model.message;

import com.jalrator.textile.common.model.BaseModel;

/**
 * A message type row: icon, title, unread count (text) and the href of its messages.
 */
public class MessageType implements BaseModel {

    private String news_icon = "";
    private String news_title = "";
    /**
     * A string, so the count has to be parsed before any numeric comparison, and its starting
     * value is empty.
     */
    private String nums = "";
    private String href = "";

    public String getNews_icon() {
        return news_icon;
    }

    public void setNews_icon(String news_icon) {
        this.news_icon = news_icon;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
