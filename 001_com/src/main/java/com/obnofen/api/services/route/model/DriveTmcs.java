/*
 * Describes one traffic segment inside a DriveSteps step as a status int, a distance and its
 * LatLon points, and round-trips it through a Parcel for the tmcs list in DriveSteps.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

public class DriveTmcs implements Parcelable {
    /**
     * 路况状态
     */
    public int status;
    /**
     * 路段长度（单位：米）
     */
    public int distance;
    /**
     * 当前路段的坐标点
     */
    public List<LatLon> coordinates;

    public DriveTmcs() {
    }

    /**
     * status is read before distance and both are ints, so swapping them in either method would
     * exchange the two values. The points list is rebuilt by LatLon.CREATOR and is null if it was
     * written as null.
     */
    protected DriveTmcs(Parcel in) {
        status = in.readInt();
        distance = in.readInt();
        coordinates = in.createTypedArrayList(LatLon.CREATOR);
    }

    public static final Creator<DriveTmcs> CREATOR = new Creator<DriveTmcs>() {
        @Override
        public DriveTmcs createFromParcel(Parcel in) {
            return new DriveTmcs(in);
        }

        @Override
        public DriveTmcs[] newArray(int size) {
            return new DriveTmcs[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(distance);
        dest.writeTypedList(coordinates);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
