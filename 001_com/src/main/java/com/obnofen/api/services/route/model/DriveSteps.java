/*
 * Models one step of a drive route with its own lengths, time, counts, road names and
 * instructions, plus four typed lists: passed marks, passed cities, traffic segments and
 * coordinate points. DriveRoutes holds these in order. Each list hands its parceling to its
 * element type, and the Parcel constructor and writeToParcel must keep the same sixteen-field
 * order.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

public class DriveSteps implements Parcelable {
    /**
     * 总长度（单位：米）
     */
    public int allLength;
    /**
     * 总时间（单位：秒）
     */
    public int allTime;
    /**
     * 交通灯数
     */
    public int trafficLightCount;
    /**
     * 摄像头数
     */
    public int camerAcount;
    /**
     * 收费路段长度
     */
    public int chargeLength;
    /**
     * 高速收费（单位：元）
     */
    public int tollCost;
    /**
     * 道路名称
     */
    public String name;
    /**
     * 前一段道路名称
     */
    public String preName;
    /**
     * 行车指引
     */
    public String instruction;

    /**
     * 方位
     */
    public String orientation;
    /**
     * 路段行为描述
     */
    public int action;
    /**
     * 助行图标
     */
    public int assistantAction;
    /**
     * 路线上标记数据
     */
    public List<DrivePassedMarks> passedMarks;

    /**
     * 途径的地级行政区
     */
    public List<DrivePassedCities> passedCities;
    /**
     * 路段交通信息
     */
    public List<DriveTmcs> tmcs;
    /**
     * 坐标
     */
    public List<LatLon> coordinates;

    public DriveSteps() {
    }

    /**
     * Reads six ints, four strings, two more ints, then four lists. Because the first six values
     * are all ints, any reordering among them swaps values silently instead of throwing.
     */
    protected DriveSteps(Parcel in) {
        allLength = in.readInt();
        allTime = in.readInt();
        trafficLightCount = in.readInt();
        camerAcount = in.readInt();
        chargeLength = in.readInt();
        tollCost = in.readInt();
        name = in.readString();
        preName = in.readString();
        instruction = in.readString();
        orientation = in.readString();
        action = in.readInt();
        assistantAction = in.readInt();
        // Each list is read with its element type's CREATOR and is null when a null list was
        // written.
        passedMarks = in.createTypedArrayList(DrivePassedMarks.CREATOR);
        passedCities = in.createTypedArrayList(DrivePassedCities.CREATOR);
        tmcs = in.createTypedArrayList(DriveTmcs.CREATOR);
        // The points are rebuilt through LatLon.CREATOR directly, the same way DriveTmcs reads its
        // points.
        coordinates = in.createTypedArrayList(LatLon.CREATOR);
    }

    public static final Creator<DriveSteps> CREATOR = new Creator<DriveSteps>() {
        @Override
        public DriveSteps createFromParcel(Parcel in) {
            return new DriveSteps(in);
        }

        @Override
        public DriveSteps[] newArray(int size) {
            return new DriveSteps[size];
        }
    };

    /**
     * Mirrors the constructor's sequence; any new field must be added at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allLength);
        dest.writeInt(allTime);
        dest.writeInt(trafficLightCount);
        dest.writeInt(camerAcount);
        dest.writeInt(chargeLength);
        dest.writeInt(tollCost);
        dest.writeString(name);
        dest.writeString(preName);
        dest.writeString(instruction);
        dest.writeString(orientation);
        dest.writeInt(action);
        dest.writeInt(assistantAction);
        dest.writeTypedList(passedMarks);
        dest.writeTypedList(passedCities);
        dest.writeTypedList(tmcs);
        dest.writeTypedList(coordinates);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
