/*
 * Models one leg of a bus plan and is the widest node of the bus tree: besides its own scalars it
 * nests BusWalk, BusLandmark, BusAlter and BusMetroInfo objects. BusPath holds a list of these,
 * and writing a segment recurses into every nested object's writeToParcel, so one call writes the
 * whole subtree. Reads and writes must list the fields in the same order and with the same types.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 路径段信息，一段公交在列表中为一段 。 包含上下公交站点、途径站点、公交路线、地铁路线以及换乘方案等信息。
 */
public class BusSegment implements Parcelable {
    /**
     * 上车地点
     */
    public String startName;
    /**
     * 下车地点
     */
    public String endName;
    /**
     * 公交车名称
     */
    public String busName;
    /**
     * 上车时间
     */
    public String startTime;
    /**
     * 下车时间
     */
    public String endTime;
    /**
     * 乘车距离
     */
    public double driverLength;
    /**
     * 乘车时间
     */
    public double driverTime;

    /**
     * Stored in the parcel as the third double, right after driverTime, in both the constructor
     * and writeToParcel.
     */
    public double footLength;
    /**
     * 当前线路的坐标
     */
    public String coordinateList;
    /**
     * 途径站点名称
     */
    public String passDepotName;
    /**
     * 途径站点数
     */
    public int passDepotCount;
    /**
     * 途径站点坐标
     */
    public String passDepotCoordinate;
    /**
     * 路段基本类型 1-公交 2-步行 3-铁路 4-飞机 5-出租车
     */
    public int transitType;
    /**
     * 步行信息
     */
    public List<BusWalk> walkInfo;

    /**
     * 公交路线描述
     */
    public String description;
    /**
     * 公交行驶状态，0-未知 1-正常行驶，2-拥堵，3-禁行
     */
    public int status;
    /**
     * 公交行驶状态描述，当status的值为0、3时有值。状态值：未知、禁行
     */
    public String statusRemark;
    /**
     * 公交通行时间状态描述，当status的值为1、2时有值。状态值：通行时间正常、通行时间延长
     */
    public String timeDesc;
    /**
     * 标识
     */
    public int flag;
    /**
     * 公交线路类型，0-公共交通线路，1-机场线路，2-火车线路，3-长途车站线路，4-轮渡线路
     */
    public int type;

    /**
     * 起点地标
     */
    public List<BusLandmark> startLandmarks;
    /**
     * 终点地标
     */
    public List<BusLandmark> endLandmarks;

    /**
     * 当前方案的备选方案列表
     */
    public List<BusAlter> alterLines;

    /**
     * 地铁路线中进站点
     */
    public BusMetroInfo entrance;
    /**
     * 地铁路线中出站点
     */
    public BusMetroInfo export;

    public BusSegment() {
    }

    /**
     * The first thirteen reads follow BusAlter's layout, then walkInfo is read before description.
     * Entrance and export come last and use BusMetroInfo's class loader to resolve the class name
     * stored with each.
     */
    protected BusSegment(Parcel in) {
        startName = in.readString();
        endName = in.readString();
        busName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        driverLength = in.readDouble();
        driverTime = in.readDouble();
        footLength = in.readDouble();
        coordinateList = in.readString();
        passDepotName = in.readString();
        passDepotCount = in.readInt();
        passDepotCoordinate = in.readString();
        transitType = in.readInt();
        // walkInfo sits between transitType and description, whereas in BusAlter description
        // follows transitType directly, so a BusSegment parcel cannot be read as a BusAlter or the
        // reverse.
        walkInfo = in.createTypedArrayList(BusWalk.CREATOR);
        description = in.readString();
        status = in.readInt();
        statusRemark = in.readString();
        timeDesc = in.readString();
        flag = in.readInt();
        type = in.readInt();
        startLandmarks = in.createTypedArrayList(BusLandmark.CREATOR);
        endLandmarks = in.createTypedArrayList(BusLandmark.CREATOR);
        // Each alternative is rebuilt by BusAlter.CREATOR using that class's own field order.
        alterLines = in.createTypedArrayList(BusAlter.CREATOR);
        // An entrance or export written as null by writeParcelable is returned here as null.
        entrance = in.readParcelable(BusMetroInfo.class.getClassLoader());
        export = in.readParcelable(BusMetroInfo.class.getClassLoader());
    }

    /**
     * BusPath passes this creator to createTypedArrayList to rebuild its segments list.
     */
    public static final Creator<BusSegment> CREATOR = new Creator<BusSegment>() {
        @Override
        public BusSegment createFromParcel(Parcel in) {
            return new BusSegment(in);
        }

        @Override
        public BusSegment[] newArray(int size) {
            return new BusSegment[size];
        }
    };

    /**
     * Writes twenty-five values in the order the Parcel constructor reads them, so any new field
     * must go in the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startName);
        dest.writeString(endName);
        dest.writeString(busName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeDouble(driverLength);
        dest.writeDouble(driverTime);
        dest.writeDouble(footLength);
        dest.writeString(coordinateList);
        dest.writeString(passDepotName);
        dest.writeInt(passDepotCount);
        dest.writeString(passDepotCoordinate);
        dest.writeInt(transitType);
        dest.writeTypedList(walkInfo);
        dest.writeString(description);
        dest.writeInt(status);
        dest.writeString(statusRemark);
        dest.writeString(timeDesc);
        dest.writeInt(flag);
        dest.writeInt(type);
        dest.writeTypedList(startLandmarks);
        dest.writeTypedList(endLandmarks);
        dest.writeTypedList(alterLines);
        // The caller's flags are forwarded to both nested BusMetroInfo writes.
        dest.writeParcelable(entrance, flags);
        dest.writeParcelable(export, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
