/*
 * Holds one landmark passed along a walking step, with its name, side, distance and coordinate,
 * and lets it travel through an Android Parcel.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

public class WalkPassedMarks implements Parcelable{
    /**
     * 路标名称
     */
    public String name;
    /**
     * 路口方向
     */
    public int side;
    /**
     * 路标距上一个路口距离
     */
    public int distance;
    /**
     * 路标坐标
     */
    public LatLon coordinate;

    public WalkPassedMarks(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other misaligns every later field.
     */
    protected WalkPassedMarks(Parcel in) {
        name = in.readString();
        side = in.readInt();
        distance = in.readInt();
        // Uses LatLon's class loader so the nested parcelable can be rebuilt. A null coordinate is
        // written as null and read back as null.
        coordinate = in.readParcelable(LatLon.class.getClassLoader());
    }

    public static final Creator<WalkPassedMarks> CREATOR = new Creator<WalkPassedMarks>() {
        @Override
        public WalkPassedMarks createFromParcel(Parcel in) {
            return new WalkPassedMarks(in);
        }

        @Override
        public WalkPassedMarks[] newArray(int size) {
            return new WalkPassedMarks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(side);
        dest.writeInt(distance);
        dest.writeParcelable(coordinate, flags);
    }
}
