/*
 * Two lists make one bill page, the type chips and the bill rows, each built from a nested plain
 * holder. Unlike most models here, nothing is initialised: type, list and every string field stay
 * null until set, so callers must allow for null.
 */
package com.pririvel.textile.user.model.account;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * 账单: the type chips (the chosen one checked) and a page of bill rows
 */
public class BillModel implements BaseModel {
    /**
     * Chip order is the list order, and which chip is chosen is read from each entry's flag rather
     * than from this list.
     */
    private ArrayList<BillType> type;
    private ArrayList<Bill> list;

    public ArrayList<BillType> getType() {
        return type;
    }

    public void setType(ArrayList<BillType> type) {
        this.type = type;
    }

    public ArrayList<Bill> getList() {
        return list;
    }

    public void setList(ArrayList<Bill> list) {
        this.list = list;
    }

    public static class BillType implements BaseModel {
        /**
         * Defaults to false, so a type whose flag was never set reads as unchecked.
         */
        private boolean ischecked;
        private String name;
        /**
         * Kept apart from name, and nothing in this class ties one to the other.
         */
        private String value;

        public boolean getIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class Bill implements BaseModel {
        private String icon;
        /**
         * Held as text, so no arithmetic is done on it here and it is shown exactly as received.
         */
        private String change;
        private String title;
        private String subtitle;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
