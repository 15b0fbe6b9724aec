package com.obnofen.api.services.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纬度坐标，纬度在前。
 */
public class LatLon implements Parcelable {
    public double latitude;
    public double longitude;

    /**
     * Latitude comes first; passing the two the other way round still compiles.
     */
    public LatLon(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Same order as writeToParcel: latitude, then longitude.
     */
    protected LatLon(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR, so it must stay public static final.
     */
    public static final Creator<LatLon> CREATOR = new Creator<LatLon>() {
        @Override
        public LatLon createFromParcel(Parcel in) {
            return new LatLon(in);
        }

        @Override
        public LatLon[] newArray(int size) {
            return new LatLon[size];
        }
    };

    @Override
    public String toString() {
        return "LatLon [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
