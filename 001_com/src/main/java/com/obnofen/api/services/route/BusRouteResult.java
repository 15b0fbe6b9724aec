/*
 * Holds a bus route planning response and lets it cross process or component boundaries as an
 * Android Parcelable. The protected constructor reads the fields in the same order that
 * writeToParcel writes them, and CREATOR hands each parcel to that constructor.
 */
package com.obnofen.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.route.model.BusRoute;

import java.util.List;

/**
 * 公交路径信息
 */
public final class BusRouteResult implements Parcelable {

    public List<BusRoute> routesList;//路径方案列表
    public int stations;

    public String status;
    public String time;//这次查询的时间
    public String ver;//协议版本
    public String serverName;//服务器名称

    public BusRouteResult() {
    }

    protected BusRouteResult(Parcel in) {
        // Reads the route list, then stations, then four strings. Any change to this order must be
        // mirrored in writeToParcel, or later fields will be read from the wrong slots.
        this.routesList= in.createTypedArrayList(BusRoute.CREATOR);
        stations = in.readInt();
        this.status = in.readString();
        this.time = in.readString();
        this.ver = in.readString();
        this.serverName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(routesList);
        dest.writeInt(stations);
        dest.writeString(this.status);
        dest.writeString(this.time);
        dest.writeString(this.ver);
        dest.writeString(this.serverName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel source) {
            return new BusRouteResult(source);
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
