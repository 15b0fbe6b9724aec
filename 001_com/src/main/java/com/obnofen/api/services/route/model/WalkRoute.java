/*
 * Describes a whole walking route: its total length, its walking time in seconds, its start and
 * end points, and its ordered list of WalkSteps. It travels through Android Parcels. The
 * constructor reads back what writeToParcel writes, in the same order, and the nested step list is
 * rebuilt through WalkSteps.CREATOR.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

public class WalkRoute implements Parcelable{
    /**
     * 路线长度
     */
    public int allLength;
    /**
     * 路线步行时间（单位：秒）
     */
    public int allTime;
    /**
     * 路线起点经纬度
     */
    public LatLon origin;
    /**
     * 路线终点经纬度
     */
    public LatLon destination;
    /**
     * 路口信息集合
     */
    public List<WalkSteps> steps;

    public WalkRoute(){

    }

    /**
     * The read order must mirror writeToParcel: two ints, then two LatLon parcelables, then the
     * typed step list.
     */
    protected WalkRoute(Parcel in) {
        allLength = in.readInt();
        allTime = in.readInt();
        origin = in.readParcelable(LatLon.class.getClassLoader());
        destination = in.readParcelable(LatLon.class.getClassLoader());
        // A null steps list is written as a marker and is restored as null, not as an empty list.
        steps = in.createTypedArrayList(WalkSteps.CREATOR);
    }

    public static final Creator<WalkRoute> CREATOR = new Creator<WalkRoute>() {
        @Override
        public WalkRoute createFromParcel(Parcel in) {
            return new WalkRoute(in);
        }

        @Override
        public WalkRoute[] newArray(int size) {
            return new WalkRoute[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allLength);
        dest.writeInt(allTime);
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(destination, flags);
        dest.writeTypedList(steps);
    }
}
