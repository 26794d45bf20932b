/*
 * Holds one tab entry: its name, a normal and a selected icon, and a URL. NavbarBean keeps a list
 * of these in tabitems.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

public class TabBean extends BaseBean {
    private String tabname;// tab名称
    private String tabiconnormal;// tab正常图标
    private String tabiconsel;// tab选择图标
    /**
     * The setters store each value as given, and any field that is never set stays null.
     */
    private String taburl;// tab地址

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }

    public String getTabiconnormal() {
        return tabiconnormal;
    }

    public void setTabiconnormal(String tabiconnormal) {
        this.tabiconnormal = tabiconnormal;
    }

    public String getTabiconsel() {
        return tabiconsel;
    }

    public void setTabiconsel(String tabiconsel) {
        this.tabiconsel = tabiconsel;
    }

    public String getTaburl() {
        return taburl;
    }

    public void setTaburl(String taburl) {
        this.taburl = taburl;
    }

}
