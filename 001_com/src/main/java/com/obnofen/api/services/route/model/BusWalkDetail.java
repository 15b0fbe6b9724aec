/*
 * Carries one walking sub-step of a BusWalk, with road names, a distance and a coordinate string,
 * and flattens it into a Parcel for BusWalk's walkDetail list.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 步行换乘起点、终点的详细路段信息.
 */
public class BusWalkDetail implements Parcelable {
    /**
     * Reads two strings, then one double, then two strings, the exact sequence writeToParcel
     * emits. Reading dis as a string or out of place would also corrupt coord and road.
     */
    protected BusWalkDetail(Parcel in) {
        main = in.readString();
        assist = in.readString();
        dis = in.readDouble();
        coord = in.readString();
        road = in.readString();
    }

    public static final Creator<BusWalkDetail> CREATOR = new Creator<BusWalkDetail>() {
        @Override
        public BusWalkDetail createFromParcel(Parcel in) {
            return new BusWalkDetail(in);
        }

        @Override
        public BusWalkDetail[] newArray(int size) {
            return new BusWalkDetail[size];
        }
    };

    public BusWalkDetail() {
    }

    /**
     * 路线主要的路名
     */
    public String main;

    /**
     * 辅助搜索用的路名
     */
    public String assist;
    /**
     * 步行距离
     */
    public double dis;
    /**
     * 当前步行路段坐标
     */
    public String coord;
    /**
     * 当前步行路段描述
     */
    public String road;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(main);
        dest.writeString(assist);
        dest.writeDouble(dis);
        dest.writeString(coord);
        dest.writeString(road);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
