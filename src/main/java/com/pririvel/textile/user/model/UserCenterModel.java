/*
 * A plain holder of two lists, the dashboard entries as Menu and the menu cards as MenuModel. Both
 * lists start empty, so the getters return empty lists until set, and each setter stores its
 * argument as given.
 */
package com.pririvel.textile.user.model;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * The user centre: the dashboard items of the header and the menu cards below it.
 */
public class UserCenterModel implements BaseModel {

    private ArrayList<Menu> dashboard = new ArrayList<>();
    private ArrayList<MenuModel> menus = new ArrayList<>();

    public ArrayList<Menu> getDashboard() {
        return dashboard;
    }

    public void setDashboard(ArrayList<Menu> dashboard) {
        this.dashboard = dashboard;
    }

    public ArrayList<MenuModel> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<MenuModel> menus) {
        this.menus = menus;
    }
}
