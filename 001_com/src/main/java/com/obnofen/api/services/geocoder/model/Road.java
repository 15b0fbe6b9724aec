/*
 * Describes one road near the queried point: id, name, distance, relative direction, width and
 * level. It is a Parcelable so RegeoCode can carry roads as a typed list. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 道路信息
 */
public class Road implements Parcelable {
    public String id;//ID
    public String name;//名称
    public float distance;//距离输入点距离
    public String direction;//相对路口方位
    public String width;//宽度
    public String level;//等级

    protected Road(Parcel in) {
        id = in.readString();
        name = in.readString();
        // distance is the only non-string field and occupies the third slot as a float; width and
        // level are kept as text.
        distance = in.readFloat();
        direction = in.readString();
        width = in.readString();
        level = in.readString();
    }

    public Road() {
    }

    public static final Creator<Road> CREATOR = new Creator<Road>() {
        @Override
        public Road createFromParcel(Parcel in) {
            return new Road(in);
        }

        @Override
        public Road[] newArray(int size) {
            return new Road[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeFloat(distance);
        dest.writeString(direction);
        dest.writeString(width);
        dest.writeString(level);
    }
}
