/*
 * Holds one landmark near a bus segment's start or end and flattens it into an Android Parcel;
 * BusSegment keeps two lists of these. The nested location goes through writeParcelable and
 * readParcelable, so a null location comes back as null.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

public class BusLandmark implements Parcelable {
    /**
     * 地标名称
     */
    public String name;
    /**
     * 电话号码
     */
    public String tel;
    /**
     * 地址
     */
    public String address;
    /**
     * 经纬度
     */
    public LatLon location;
    /**
     * 类型
     */
    public String type;
    /**
     * 方位
     */
    public String direction;
    /**
     * 距离
     */
    public double distance;

    public BusLandmark() {
    }

    /**
     * Reads in writeToParcel's order; LatLon's class loader lets readParcelable resolve the class
     * name stored ahead of the location's data.
     */
    protected BusLandmark(Parcel in) {
        name = in.readString();
        tel = in.readString();
        address = in.readString();
        location = in.readParcelable(LatLon.class.getClassLoader());
        type = in.readString();
        direction = in.readString();
        distance = in.readDouble();
    }

    public static final Creator<BusLandmark> CREATOR = new Creator<BusLandmark>() {
        @Override
        public BusLandmark createFromParcel(Parcel in) {
            return new BusLandmark(in);
        }

        @Override
        public BusLandmark[] newArray(int size) {
            return new BusLandmark[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(address);
        // The caller's flags are forwarded so the nested LatLon write receives the same options.
        dest.writeParcelable(location, flags);
        dest.writeString(type);
        dest.writeString(direction);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
