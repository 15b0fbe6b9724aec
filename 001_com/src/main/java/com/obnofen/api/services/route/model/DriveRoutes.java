/*
 * Top-level result of a drive route: the two endpoints, the strategy value, totals for length,
 * time, lights and costs, and the ordered DriveSteps list. Writing it recurses through DriveSteps
 * into marks, cities, districts, traffic segments and LatLon points, so one writeToParcel call
 * flattens the whole route tree.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

public class DriveRoutes implements Parcelable {
    /**
     * 起点经纬度
     */
    public LatLon origin;
    /**
     * 终点经纬度
     */
    public LatLon destination;
    /**
     * 算路策略，取值见{@link DriveStrategy}
     */
    public int strategy;
    /**
     * 总长度（单位：米）
     */
    public int allLength;
    /**
     * 总时间（单位：秒）
     */
    public int allTime;
    /**
     * 交通灯总数
     */
    public int trafficLightCount;
    /**
     * 打车预估费用（单位：元）
     */
    public int taxiCost;
    /**
     * 高速收费（单位：元）
     */
    public int tollCost;

    /**
     * 路线分段
     */
    public List<DriveSteps> steps;


    public DriveRoutes() {
    }

    /**
     * Both endpoints are read first through LatLon's class loader, then six ints in the written
     * order. Because all six are ints, two misordered values would swap without any error.
     */
    protected DriveRoutes(Parcel in) {
        origin = in.readParcelable(LatLon.class.getClassLoader());
        destination = in.readParcelable(LatLon.class.getClassLoader());
        strategy = in.readInt();
        allLength = in.readInt();
        allTime = in.readInt();
        trafficLightCount = in.readInt();
        taxiCost = in.readInt();
        tollCost = in.readInt();
        // Rebuilt by DriveSteps.CREATOR; stays null if it was written as null.
        steps = in.createTypedArrayList(DriveSteps.CREATOR);
    }

    public static final Creator<DriveRoutes> CREATOR = new Creator<DriveRoutes>() {
        @Override
        public DriveRoutes createFromParcel(Parcel in) {
            return new DriveRoutes(in);
        }

        @Override
        public DriveRoutes[] newArray(int size) {
            return new DriveRoutes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(destination, flags);
        dest.writeInt(strategy);
        dest.writeInt(allLength);
        dest.writeInt(allTime);
        dest.writeInt(trafficLightCount);
        dest.writeInt(taxiCost);
        dest.writeInt(tollCost);
        dest.writeTypedList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
