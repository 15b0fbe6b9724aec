/*
 * Holds a metro station entrance or exit as a name and a coordinate and round-trips both through a
 * Parcel; BusSegment stores one for entry and one for exit.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 公交大类方案-地铁出入口
 */
public class BusMetroInfo implements Parcelable {
    /**
     * Reads name before coord, the order writeToParcel uses; a coord written as null comes back
     * null.
     */
    protected BusMetroInfo(Parcel in) {
        name = in.readString();
        coord = in.readParcelable(LatLon.class.getClassLoader());
    }

    public static final Creator<BusMetroInfo> CREATOR = new Creator<BusMetroInfo>() {
        @Override
        public BusMetroInfo createFromParcel(Parcel in) {
            return new BusMetroInfo(in);
        }

        @Override
        public BusMetroInfo[] newArray(int size) {
            return new BusMetroInfo[size];
        }
    };

    public BusMetroInfo() {
    }

    public String name;

    public LatLon coord;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(coord, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
