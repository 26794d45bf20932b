/*
 * Plain data model for store filters that the Android Parcel mechanism can carry between
 * components. Each StoreFilterModel holds one filter's key and value, an int flag telling whether
 * more than one choice may be picked, and a list of KeyValue choices. KeyValue can be filled
 * either through key/value or through the gc_* category fields, and its getters fall back from the
 * first pair to the second. Both classes rebuild themselves from a Parcel by reading fields in the
 * same order writeToParcel wrote them.
 */
package com.pririvel.textile.shoppingmall.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class StoreFilterModel implements Parcelable, BaseModel {
    /**
     * Key strings for a store goods-class filter and a sort filter; they are mutable statics, not
     * constants.
     */
    public static String TYPE_GOODS_CLASS = "store_scid";
    public static String TYPE_GOODS_SORT = "sort";
    private String key;
    private String value;
    /**
     * Stored as an int rather than a boolean so it maps directly to the data source; only the
     * value 1 counts as multiple choice.
     */
    private int isMultiple;
    private ArrayList<KeyValue> subitems;
    public static final Parcelable.Creator<StoreFilterModel> CREATOR = new Parcelable.Creator<StoreFilterModel>() {
        @Override
        public StoreFilterModel createFromParcel(Parcel source) {
            return new StoreFilterModel(source);
        }

        @Override
        public StoreFilterModel[] newArray(int size) {
            return new StoreFilterModel[size];
        }
    };

    public StoreFilterModel() {
    }

    /**
     * Reads key, value, isMultiple, then subitems, exactly mirroring writeToParcel; reordering
     * either side shifts every later field.
     */
    protected StoreFilterModel(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.isMultiple = in.readInt();
        // Android's writeTypedList writes a marker for a null list, so a null subitems survives
        // the round trip as null rather than as an empty list.
        this.subitems = in.createTypedArrayList(KeyValue.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeInt(this.isMultiple);
        dest.writeTypedList(this.subitems);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(int isMultiple) {
        this.isMultiple = isMultiple;
    }

    public boolean hasMultiple() {
        // Any value other than 1, including 0 or a negative number, means a single-choice filter.
        return isMultiple == 1;
    }

    public ArrayList<KeyValue> getSubitems() {
        return subitems;
    }

    public void setSubitems(ArrayList<KeyValue> subitems) {
        this.subitems = subitems;
    }

    /**
     * One selectable choice of a filter; it may arrive as a plain key/value pair or as a goods
     * category, and the getters unify the two shapes.
     */
    public static class KeyValue implements Parcelable, BaseModel {
        /**
         * Start as empty strings so that, unless set, getKey and getValue fall back to the gc_*
         * fields.
         */
        private String key = "";
        private String value = "";
        private String gc_id;
        private String gc_name;
        private String gc_parent_id;
        public static final Parcelable.Creator<KeyValue> CREATOR = new Parcelable.Creator<KeyValue>() {
            @Override
            public KeyValue createFromParcel(Parcel source) {
                return new KeyValue(source);
            }

            @Override
            public KeyValue[] newArray(int size) {
                return new KeyValue[size];
            }
        };

        protected KeyValue() {
        }

        /**
         * Reads the five strings in the same order writeToParcel writes them.
         */
        protected KeyValue(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
            this.gc_id = in.readString();
            this.gc_name = in.readString();
            this.gc_parent_id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.value);
            dest.writeString(this.gc_id);
            dest.writeString(this.gc_name);
            dest.writeString(this.gc_parent_id);
        }

        public String getKey() {
            // Falls back to the category name when key is empty; for example key "" with gc_name
            // "Shirts" returns "Shirts".
            return StringUtil.isEmpty(key) ? gc_name : key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            // Falls back to the category id when value is empty, so callers get a usable id from
            // either shape.
            return StringUtil.isEmpty(value) ? gc_id : value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public String getGc_parent_id() {
            return gc_parent_id;
        }

        public void setGc_parent_id(String gc_parent_id) {
            this.gc_parent_id = gc_parent_id;
        }
    }
}
