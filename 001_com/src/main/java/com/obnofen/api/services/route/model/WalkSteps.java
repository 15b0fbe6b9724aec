/*
 * Describes one walking segment between junctions: its length, its time in seconds, its names,
 * instruction and orientation, its action codes, its coordinate polyline and the landmarks it
 * passes. WalkRoute keeps these steps in order and rebuilds them through CREATOR when a route is
 * read from a Parcel. Each step in turn rebuilds its own coordinate and WalkPassedMarks lists.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

public class WalkSteps implements Parcelable{
    /**
     * 路段起始点到路段终点的距离
     */
    public int allLength;
    /**
     * 路段起始点到路段终点的时间 单位：秒
     */
    public int allTime;
    /**
     * 站点/路口名称
     */
    public String name;
    /**
     * 路口之前的道路名称
     */
    public String preName;
    /**
     * 路口的简短指令
     */
    public String instruction;
    /**
     * 方向
     */
    public String orientation;
    /**
     * 路口信息
     */
    public int action;
    /**
     * 路口辅助信息
     */
    public int assistantAction;
    /**
     * 路段经纬度坐标串点集合
     */
    public List<LatLon> coordinates;
    /**
     * 路段途经路标集合
     */
    public List<WalkPassedMarks> passedMarkses;

    public WalkSteps(){

    }

    /**
     * Reads two ints, four strings, two ints and then two typed lists, which is the exact sequence
     * writeToParcel uses. A new field must go at the same position in both methods.
     */
    protected WalkSteps(Parcel in) {
        allLength = in.readInt();
        allTime = in.readInt();
        name = in.readString();
        preName = in.readString();
        instruction = in.readString();
        orientation = in.readString();
        action = in.readInt();
        assistantAction = in.readInt();
        // Coordinates are rebuilt with LatLon.CREATOR, and a list written as null comes back as
        // null.
        coordinates = in.createTypedArrayList(LatLon.CREATOR);
        passedMarkses = in.createTypedArrayList(WalkPassedMarks.CREATOR);
    }

    public static final Creator<WalkSteps> CREATOR = new Creator<WalkSteps>() {
        @Override
        public WalkSteps createFromParcel(Parcel in) {
            return new WalkSteps(in);
        }

        @Override
        public WalkSteps[] newArray(int size) {
            return new WalkSteps[size];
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
        dest.writeString(name);
        dest.writeString(preName);
        dest.writeString(instruction);
        dest.writeString(orientation);
        dest.writeInt(action);
        dest.writeInt(assistantAction);
        dest.writeTypedList(coordinates);
        dest.writeTypedList(passedMarkses);
    }
}
