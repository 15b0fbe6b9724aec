/*
 * Holds one alternative line for a bus segment as plain public fields and moves it across Android
 * Parcel boundaries through the private Parcel constructor, CREATOR and writeToParcel. Its scalar
 * fields match those of BusSegment in name and order, and BusSegment keeps a list of these in
 * alterLines. A Parcel stores no field names, so writing and reading must visit the fields in the
 * same order and with the same types.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公交大类方案-备选换乘方案列表，包含名称、坐标、距离等信息。换乘具体方案细节可参见{@link #coordinateList}、{@link #passDepotName}等。
 */
public class BusAlter implements Parcelable {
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
     * Stored in the parcel as the third double, after driverLength and driverTime.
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
     * 交通方式类型 1-公交 2-步行 3-铁路 4-飞机 5-出租车
     */
    public int transitType;
    /**
     * 公交路线描述
     */
    public String description;
    /**
     * 公交行驶状态，0-未知 1-正常行驶，2-拥堵，3-禁行
     */
    public int status;
    /**
     * 公交行驶状态描述，当{@link #status}为0、3时有值。状态值：未知、禁行
     */
    public String statusRemark;
    /**
     * 公交通行时间状态描述，当{@link #status}为1、2时有值。状态值：通行时间正常、通行时间延长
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

    public BusAlter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: five strings, three doubles,
     * then the rest. Swapping any two reads, for example passDepotCount before passDepotName,
     * would misread that field and every field after it.
     */
    private BusAlter(Parcel in) {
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
        description = in.readString();
        status = in.readInt();
        statusRemark = in.readString();
        timeDesc = in.readString();
        flag = in.readInt();
        type = in.readInt();
    }

    /**
     * BusSegment passes this to createTypedArrayList to rebuild its alterLines list; newArray only
     * allocates an array of the given size whose slots are null.
     */
    public static final Creator<BusAlter> CREATOR = new Creator<BusAlter>() {
        @Override
        public BusAlter createFromParcel(Parcel in) {
            return new BusAlter(in);
        }

        @Override
        public BusAlter[] newArray(int size) {
            return new BusAlter[size];
        }
    };

    /**
     * flags has no effect here because no field is itself a Parcelable; a null string is written
     * as a null marker and read back as null.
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
        dest.writeString(description);
        dest.writeInt(status);
        dest.writeString(statusRemark);
        dest.writeString(timeDesc);
        dest.writeInt(flag);
        dest.writeInt(type);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
