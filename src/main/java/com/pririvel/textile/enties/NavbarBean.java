/*
 * Holds the navigation-bar and tab-bar styling plus the tab list and a few app strings, as fields
 * with plain getters and setters. The color fields start with built-in defaults, so a fresh
 * instance is usable before any data is applied. BaseApplication creates one with these defaults
 * at startup, and its setBarBean accepts only a non-null replacement. The tab list and the three
 * app strings have no defaults and stay null until they are set.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

import java.util.ArrayList;

public class NavbarBean extends BaseBean{
    /**
     * Each color default is six hex digits with no leading '#'. The setters store any string as
     * given, without checking its format.
     */
    private String navbarcolor="cccccc";//导航栏条背景色
    private String navbarfontcolor="ffffff";//app按钮颜色
    /**
     * No default, unlike the color fields, so this stays null until it is set.
     */
    private String navbarbackicon;//返回按钮图标
    private String tabbarbackgroundcolor="595b59"; //标签栏背景色
    private String tabbarfontcolornormal="e6e6e6"; //标签栏字体未被选中颜色
    private String tabbarfontcolorselected="ffffff"; //标签栏字体被选中颜色
    /**
     * Null until setTabitems is called; no empty list is created for it.
     */
    private ArrayList<TabBean> tabitems;//标签数据
    /**
     * The apphost, appindexurl and storeinfo fields have no defaults and are returned exactly as
     * set.
     */
    private String apphost;
    private String appindexurl;
    private String storeinfo;

    public String getNavbarcolor() {
        return navbarcolor;
    }

    public void setNavbarcolor(String navbarcolor) {
        this.navbarcolor = navbarcolor;
    }

    public String getNavbarfontcolor() {
        return navbarfontcolor;
    }

    public void setNavbarfontcolor(String navbarfontcolor) {
        this.navbarfontcolor = navbarfontcolor;
    }

    public String getNavbarbackicon() {
        return navbarbackicon;
    }

    public void setNavbarbackicon(String navbarbackicon) {
        this.navbarbackicon = navbarbackicon;
    }

    public String getTabbarbackgroundcolor() {
        return tabbarbackgroundcolor;
    }

    public void setTabbarbackgroundcolor(String tabbarbackgroundcolor) {
        this.tabbarbackgroundcolor = tabbarbackgroundcolor;
    }

    public String getTabbarfontcolornormal() {
        return tabbarfontcolornormal;
    }

    public void setTabbarfontcolornormal(String tabbarfontcolornormal) {
        this.tabbarfontcolornormal = tabbarfontcolornormal;
    }

    public String getTabbarfontcolorselected() {
        return tabbarfontcolorselected;
    }

    public void setTabbarfontcolorselected(String tabbarfontcolorselected) {
        this.tabbarfontcolorselected = tabbarfontcolorselected;
    }

    public ArrayList<TabBean> getTabitems() {
        return tabitems;
    }

    public void setTabitems(ArrayList<TabBean> tabitems) {
        this.tabitems = tabitems;
    }

    public String getApphost() {
        return apphost;
    }

    public void setApphost(String apphost) {
        this.apphost = apphost;
    }

    public String getAppindexurl() {
        return appindexurl;
    }

    public void setAppindexurl(String appindexurl) {
        this.appindexurl = appindexurl;
    }

    public String getStoreinfo() {
        return storeinfo;
    }

    public void setStoreinfo(String storeinfo) {
        this.storeinfo = storeinfo;
    }
}
