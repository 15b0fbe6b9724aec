/*
 * Holds one bus line's record (identity, end stations, timetable, fares, yes/no properties, route
 * points, operating bands and stops) and lets Android pass it between components as a Parcelable.
 * The Parcel constructor and writeToParcel form a pair: writeToParcel emits every field in one
 * fixed order, and the constructor reads them back in that same order, so the two must always
 * change together. The three nested lists are rebuilt through the CREATOR of LatLon,
 * BusLineInterval and BusLineStation. CREATOR is the entry point Android uses to rebuild single
 * instances and typed arrays.
 */
package com.obnofen.api.services.bus.line.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

public class BusLineInfo implements Parcelable {
    public String          lineId;                // 路线id
    public String          name;                  // 路线名
    public String          keyName;               // 关键字
    public String          keySpell;              // 关键字拼音
    public int             type;                  // 线路类型
    public int             status;                // 路线状态
    public String          statusRemark;          // 状态描述
    public double          speed;                 // 公交车速度
    public String          city;                  // 城市
    public String          company;               // 线路公司
    public double          lineLength;            // 线路长度
    public String          frontId;               // 线路首站Id
    public String          terminalId;            // 线路末站Id
    public String          frontName;             // 线路首站名
    public String          terminalName;          // 线路末站名
    public String          frontSpell;            // 线路首站拼音
    public String          terminalSpell;         // 线路末站拼音
    public String          startTime;             // 首班车时间
    public String          endTime;               // 末班车时间
    public double          basicPrice;            // 起步价格
    public double          totalPrice;            // 总价格
    public int             commutationTicket;     // 通票
    public String          fee;                   // 公交费
    /**
     * The yes/no properties from here through nightBus are plain ints, not booleans, and are
     * parceled with writeInt, so any value the data carries survives a round trip unchanged.
     */
    public int             auto;                  // 是否自动化运营
    public int             icCard;                // 是否可以刷IC卡
    public int             loop;                  // 是否环形线路
    public int             doubleDeck;            // 是否双层机车
    public int             air;                   // 是否是空调车
    public int             nightBus;              // 是否是夜班车
    /**
     * Route points keep their list order through parceling, because a typed list is written and
     * rebuilt element by element in sequence.
     */
    public List<LatLon> xys;                   // 线路位置信息
    public int             dataSource;            // 数据源
    public int             servicePeriod;         // 服务周期
    public String          timeDesc;              // 运营时段描述
    public List<BusLineInterval>    intervals;             // 运营时间段
    public int             expressWay;            // 是否快车道
    public String          gpsFileId;             // GPS文件ID
    public String          photoId;
    public String          photoFolder;
    public String          paperTableId;
    public List<BusLineStation>     stationDes;            // 服务站点
    public String          description;           // 描述信息
    public double          busInfoAngles;
    public int             direc;
    public String          winterEndTime;         // 冬季结束时间
    public String          winterStartTime;       // 冬季开始时间

    
    /**
     * Leaves every field at its Java default, null for references and zero for numbers, so callers
     * fill the public fields directly.
     */
    public BusLineInfo() {
        
    }
    
    /**
     * Reads fields in exactly the sequence writeToParcel wrote them. A mismatch, such as reading a
     * double where a string was written, would misalign every field read after it.
     */
    protected BusLineInfo(Parcel in) {
        lineId = in.readString();
        name = in.readString();
        keyName = in.readString();
        keySpell = in.readString();
        type = in.readInt();
        status = in.readInt();
        statusRemark = in.readString();
        speed = in.readDouble();
        city = in.readString();
        company = in.readString();
        lineLength = in.readDouble();
        frontId = in.readString();
        terminalId = in.readString();
        frontName = in.readString();
        terminalName = in.readString();
        frontSpell = in.readString();
        terminalSpell = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        basicPrice = in.readDouble();
        totalPrice = in.readDouble();
        commutationTicket = in.readInt();
        fee = in.readString();
        auto = in.readInt();
        icCard = in.readInt();
        loop = in.readInt();
        doubleDeck = in.readInt();
        air = in.readInt();
        nightBus = in.readInt();
        // Each typed list is rebuilt through its element class's CREATOR, so LatLon,
        // BusLineInterval and BusLineStation must each expose a matching CREATOR.
        xys = in.createTypedArrayList(LatLon.CREATOR);
        dataSource = in.readInt();
        servicePeriod = in.readInt();
        timeDesc = in.readString();
        intervals = in.createTypedArrayList(BusLineInterval.CREATOR);
        expressWay = in.readInt();
        gpsFileId = in.readString();
        photoId = in.readString();
        photoFolder = in.readString();
        paperTableId = in.readString();
        stationDes = in.createTypedArrayList(BusLineStation.CREATOR);
        description = in.readString();
        busInfoAngles = in.readDouble();
        direc = in.readInt();
        winterEndTime = in.readString();
        winterStartTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineId);
        dest.writeString(name);
        dest.writeString(keyName);
        dest.writeString(keySpell);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(statusRemark);
        dest.writeDouble(speed);
        dest.writeString(city);
        dest.writeString(company);
        dest.writeDouble(lineLength);
        dest.writeString(frontId);
        dest.writeString(terminalId);
        dest.writeString(frontName);
        dest.writeString(terminalName);
        dest.writeString(frontSpell);
        dest.writeString(terminalSpell);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeDouble(basicPrice);
        dest.writeDouble(totalPrice);
        dest.writeInt(commutationTicket);
        dest.writeString(fee);
        dest.writeInt(auto);
        dest.writeInt(icCard);
        dest.writeInt(loop);
        dest.writeInt(doubleDeck);
        dest.writeInt(air);
        dest.writeInt(nightBus);
        // Each list is written through its elements' own writeToParcel, which is why the reader
        // can use createTypedArrayList with that element's CREATOR.
        dest.writeTypedList(xys);
        dest.writeInt(dataSource);
        dest.writeInt(servicePeriod);
        dest.writeString(timeDesc);
        dest.writeTypedList(intervals);
        dest.writeInt(expressWay);
        dest.writeString(gpsFileId);
        dest.writeString(photoId);
        dest.writeString(photoFolder);
        dest.writeString(paperTableId);
        dest.writeTypedList(stationDes);
        dest.writeString(description);
        dest.writeDouble(busInfoAngles);
        dest.writeInt(direc);
        dest.writeString(winterEndTime);
        dest.writeString(winterStartTime);
    }
    
    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate an array for
     * a batch; both only delegate.
     */
    public static final Parcelable.Creator<BusLineInfo> CREATOR = new Creator<BusLineInfo>() {

        @Override
        public BusLineInfo createFromParcel(Parcel source) {
            return new BusLineInfo(source);
        }

        @Override
        public BusLineInfo[] newArray(int size) {
            return new BusLineInfo[size];
        }
        
    };

}
