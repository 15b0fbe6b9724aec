/*
 * Describes one line passing a station, with its names, direction angle and coordinates. It is
 * Parcelable so BusStationInfo can embed a list of these. writeToParcel and the Parcel constructor
 * use the same order: four strings, one double, then the LatLon.
 */
package com.obnofen.api.services.bus.station.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 站点所在线路
 */

public class PassLine implements Parcelable {
    public String alias; //线路别名
    public LatLon coors; //线路坐标数据组
    public double angles; //线路方向偏角（与正北偏角）
    public String keyName; //线路名关键词
    public String lineId;
    public String lineName; //所在线路名

    public PassLine() {
    }

    protected PassLine(Parcel in) {
        lineId = in.readString();
        lineName = in.readString();
        alias = in.readString();
        keyName = in.readString();
        angles=in.readDouble();
        // readParcelable needs LatLon's class loader to locate its CREATOR. A null coors written
        // by writeParcelable comes back as null.
        coors=in.readParcelable(LatLon.class.getClassLoader());
    }

    public static final Creator<PassLine> CREATOR = new Creator<PassLine>() {
        @Override
        public PassLine createFromParcel(Parcel in) {
            return new PassLine(in);
        }

        @Override
        public PassLine[] newArray(int size) {
            return new PassLine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineId);
        dest.writeString(lineName);
        dest.writeString(alias);
        dest.writeString(keyName);
        dest.writeDouble(angles);
        dest.writeParcelable(coors,flags);
    }
}
