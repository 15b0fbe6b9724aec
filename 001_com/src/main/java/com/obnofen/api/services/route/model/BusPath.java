/*
 * Describes one whole bus plan: cost, walking total, map bounds, a night flag, and typed lists of
 * BusSegment, BusWalk and BusTaxiCost. The Parcel constructor and writeToParcel flatten this whole
 * tree, each list handing its elements to that type's CREATOR and writeToParcel.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 路径方案
 */
public class BusPath implements Parcelable {

    /**
     * 花费
     */
    public double expense;

    /**
     * 总步行距离，单位：米
     */
    public double footEndLength;

    /**
     * 地图矩形坐标,该地图矩形坐标用于地图中显示
     */
    public String bounds;
    /**
     * 夜班车 0：否 1：是
     */
    public int night;

    /**
     * 路径段信息，一段公交在列表中为一段
     */
    public List<BusSegment> segments;
    /**
     * 起点和终点步行（公交用于上下站点使用）
     */
    public List<BusWalk> walkEnd;
    /**
     * 出租车价格费用信息集合
     */
    public List<BusTaxiCost> taxiCost;

    public BusPath() {
    }

    /**
     * Each list is rebuilt with its element type's CREATOR, in the order the lists are written; a
     * list written as null is read back as null, not as an empty list.
     */
    protected BusPath(Parcel in) {
        expense = in.readDouble();
        footEndLength = in.readDouble();
        bounds = in.readString();
        night = in.readInt();
        segments = in.createTypedArrayList(BusSegment.CREATOR);
        walkEnd = in.createTypedArrayList(BusWalk.CREATOR);
        taxiCost = in.createTypedArrayList(BusTaxiCost.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(expense);
        dest.writeDouble(footEndLength);
        dest.writeString(bounds);
        dest.writeInt(night);
        // Segments are written inline, so their own field order becomes part of this parcel's
        // layout.
        dest.writeTypedList(segments);
        dest.writeTypedList(walkEnd);
        dest.writeTypedList(taxiCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            return new BusPath(in);
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
