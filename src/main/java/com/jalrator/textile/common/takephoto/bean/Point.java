/*
 * Parcelable carrier for the reveal start location that holds no coordinates. writeToParcel writes
 * nothing and CREATOR builds a new empty Point, so any Point passed through an Intent arrives as a
 * fresh default object.
 */
package com.jalrator.textile.common.takephoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The point the photo screen is revealed from, handed to it as the extra "reveal_start_location".
 */
public class Point implements Parcelable {

    public Point() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            return new Point();
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
