/*
 * Holds one named mark along a drive step, with a side, an integer distance and a LatLon, and
 * moves it through a Parcel; DriveSteps keeps a list of these.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

public class DrivePassedMarks implements Parcelable {
    /**
     * 标记点名称
     */
    public String name;
    /**
     * 0:左侧,1:右侧,-1:未知
     */
    public int side;
    /**
     * 标记点与坐标点所在位置点的直线距离
     */
    public int distance;
    /**
     * 标记点的坐标
     */
    public LatLon coordinate;

    public DrivePassedMarks() {
    }

    /**
     * side and distance are both read as ints right after name, so swapping them here or in
     * writeToParcel would silently exchange their values instead of failing.
     */
    protected DrivePassedMarks(Parcel in) {
        name = in.readString();
        side = in.readInt();
        distance = in.readInt();
        coordinate = in.readParcelable(LatLon.class.getClassLoader());
    }

    public static final Creator<DrivePassedMarks> CREATOR = new Creator<DrivePassedMarks>() {
        @Override
        public DrivePassedMarks createFromParcel(Parcel in) {
            return new DrivePassedMarks(in);
        }

        @Override
        public DrivePassedMarks[] newArray(int size) {
            return new DrivePassedMarks[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(side);
        dest.writeInt(distance);
        // flags is forwarded to the nested LatLon write.
        dest.writeParcelable(coordinate, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
