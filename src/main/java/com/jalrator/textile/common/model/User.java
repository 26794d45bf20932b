/*
 * Logged-in user record, both a server model and a row of USER. Its fields line up one-to-one with
 * UserDao's columns, which reads and writes them through the getters and setters. Two derived
 * views sit on top: isBindPhone and setBindPhone over member_mobile_bind, and getGender over
 * member_sex.
 */
package com.jalrator.textile.common.model;

/**
 * 登录用户: 服务端返回的用户数据(fastjson), 也是 greenDAO 表 USER 的一行(见 UserDao)
 */
public class User implements BaseModel {

    /**
     * Primary key; it is null until the row is inserted, and then UserDao.updateKeyAfterInsert
     * sets it.
     */
    private Long _id;
    private String key;
    private String member_name;
    private String member_truename;
    private String member_avatar;
    private String member_mobile;
    private String member_qq;
    private String member_ww;
    /**
     * These are int, not Integer, because their columns are NOT NULL; an unset value is 0.
     */
    private int member_mobile_bind;
    private int member_sex;
    private String backgroundimg;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getMember_qq() {
        return member_qq;
    }

    public void setMember_qq(String member_qq) {
        this.member_qq = member_qq;
    }

    public String getMember_ww() {
        return member_ww;
    }

    public void setMember_ww(String member_ww) {
        this.member_ww = member_ww;
    }

    public int getMember_mobile_bind() {
        return member_mobile_bind;
    }

    public void setMember_mobile_bind(int member_mobile_bind) {
        this.member_mobile_bind = member_mobile_bind;
    }

    /**
     * 手机已绑定: member_mobile_bind 为 1
     */
    public boolean isBindPhone() {
        // Any other value, including 0 on a new object, counts as not bound.
        return member_mobile_bind == 1;
    }

    public void setBindPhone(boolean bindPhone) {
        // Writes only 1 or 0. Other values can arrive only through setMember_mobile_bind or the
        // stored row.
        member_mobile_bind = bindPhone ? 1 : 0;
    }

    public int getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(int member_sex) {
        this.member_sex = member_sex;
    }

    /**
     * 性别文字: 1 男, 2 女, 其他 保密
     */
    public String getGender() {
        // Values other than 1 or 2, including the default 0, give the third text.
        return member_sex == 1 ? "男" : member_sex == 2 ? "女" : "保密";
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public void setBackgroundimg(String backgroundimg) {
        this.backgroundimg = backgroundimg;
    }
}
