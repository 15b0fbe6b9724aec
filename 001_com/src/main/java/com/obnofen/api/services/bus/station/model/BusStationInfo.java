/*
 * Holds one bus station record as public, mutable fields and makes it Parcelable so it can be
 * carried in an Android Parcel. writeToParcel writes every field in one fixed sequence, and the
 * Parcel constructor reads them back in exactly that sequence. The CREATOR is how Android rebuilds
 * the object. Each element of passLines is written and read through PassLine's own Parcelable
 * code, so that class's layout is part of this one's. Adding, removing or reordering a field means
 * changing both methods in the same way.
 */
package com.obnofen.api.services.bus.station.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 公交站点信息
 */
public class BusStationInfo implements Parcelable {
    public String address; //站点地址
    public String alias; //站点别名
    public String aliasSpell; //站点别名拼写
    public String busCode; //联用公交站
    public String bvPoiId; //关联iconPOI id
    public String city; //城市编号
    public String code; //城市代码
    public String cornerXys; //四角坐标
    public String cpid;
    public double distance; //距离周边或未来距离
    public int exitNum; //出入口编号
    public int num; //站点序号
    public String gpsNo; //拷贝站点英文名
    public String gridCode; //网格数据逻辑
    public String imageId; //关联campusImage Id
    public String introduction; //站点介绍
    public String keyType; //关键词分类(自动获取)
    public String keywords; //关键词信息
    public String linkId; //关联link Id
    public String lineId; //关联语义 lineID
    public int matchPrecision; //匹配精度
    public String newKeyType; //新关键词分类（自动获取
    public String newType; //新类别（自动获取）
    public String poiContainer; //包含poi信息列表
    public String poiGroup; //包含PIO组编号
    public String poiId; //对应POI信息
    public int pointType; // 分类编码
    public double psDistance; //点到Point的未来间距
    public String psTime; //walking触发时间
    public String queryLevel; //命中级别
    public String roadId; //对应道路编号
    public String roadName; //对应道路信息
    public int signal; //信号值（0,1,2)引用外部服务器
    public int signalDiff; //差分信号强度
    public String spaceContent; //选中的空格数据
    public int stationNum; //该站点所有线路数
    public String stationId; //站点ID
    public String spell; //站名拼音
    public String stationName; //站名
    public int status; //线路运行状态
    public String statusRemark; //状态备注
    public String telephone; //关联电话
    public String url; //链接信息
    public String busInfoAlias;
    public int type; //站点类型
    /**
     * Written and read as a typed list of PassLine. A null list comes back as null, and a non-null
     * list comes back as a new ArrayList.
     */
    public List<PassLine> passLines; //线路列表

    /**
     * Leaves every field at its Java default (null, 0 or 0.0); callers fill the public fields
     * directly.
     */
    public BusStationInfo() {
    }

    /**
     * Rebuilds a station from a Parcel positioned at data written by writeToParcel. A Parcel holds
     * only a sequence of typed values, with no field names. Each read must therefore match the
     * write at the same position in both type and order. Swapping one readString with one readInt
     * would misalign every value after it.
     */
    protected BusStationInfo(Parcel in) {
        stationId = in.readString();
        stationName = in.readString();
        spell = in.readString();
        lineId = in.readString();
        type = in.readInt();
        status = in.readInt();
        code = in.readString();
        num = in.readInt();
        city = in.readString();
        distance = in.readDouble();
        // Each element is created through PassLine.CREATOR, so the element layout is set by
        // PassLine.writeToParcel rather than here.
        passLines = in.createTypedArrayList(PassLine.CREATOR);
        imageId = in.readString();
        linkId = in.readString();
        url = in.readString();
        keywords = in.readString();
        introduction = in.readString();
        address = in.readString();
        alias = in.readString();
        aliasSpell = in.readString();
        busCode = in.readString();
        bvPoiId = in.readString();
        cornerXys = in.readString();
        exitNum = in.readInt();
        cpid = in.readString();
        gpsNo = in.readString();
        gridCode = in.readString();
        keyType = in.readString();
        matchPrecision = in.readInt();
        newKeyType = in.readString();
        newType = in.readString();
        poiContainer = in.readString();
        poiGroup = in.readString();
        poiId = in.readString();
        pointType = in.readInt();
        psDistance = in.readDouble();
        psTime = in.readString();
        queryLevel = in.readString();
        roadId = in.readString();
        roadName = in.readString();
        signal = in.readInt();
        signalDiff = in.readInt();
        spaceContent = in.readString();
        stationNum = in.readInt();
        statusRemark = in.readString();
        telephone = in.readString();
        busInfoAlias = in.readString();
    }

    /**
     * Android's Parcel APIs use this public static CREATOR to recreate the class. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<BusStationInfo> CREATOR = new Creator<BusStationInfo>() {
        @Override
        public BusStationInfo createFromParcel(Parcel in) {
            return new BusStationInfo(in);
        }

        @Override
        public BusStationInfo[] newArray(int size) {
            return new BusStationInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the station in the same sequence the constructor reads it. The primitive type must
     * match too: distance and psDistance use writeDouble/readDouble, while type, status, num and
     * the other int fields use writeInt/readInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationId);
        dest.writeString(stationName);
        dest.writeString(spell);
        dest.writeString(lineId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(code);
        dest.writeInt(num);
        dest.writeString(city);
        dest.writeDouble(distance);
        // Writes a length prefix and then each PassLine, or a null marker when passLines is null,
        // matching createTypedArrayList in the constructor.
        dest.writeTypedList(passLines);
        dest.writeString(imageId);
        dest.writeString(linkId);
        dest.writeString(url);
        dest.writeString(keywords);
        dest.writeString(introduction);
        dest.writeString(address);
        dest.writeString(alias);
        dest.writeString(aliasSpell);
        dest.writeString(busCode);
        dest.writeString(bvPoiId);
        dest.writeString(cornerXys);
        dest.writeInt(exitNum);
        dest.writeString(cpid);
        dest.writeString(gpsNo);
        dest.writeString(gridCode);
        dest.writeString(keyType);
        dest.writeInt(matchPrecision);
        dest.writeString(newKeyType);
        dest.writeString(newType);
        dest.writeString(poiContainer);
        dest.writeString(poiGroup);
        dest.writeString(poiId);
        dest.writeInt(pointType);
        dest.writeDouble(psDistance);
        dest.writeString(psTime);
        dest.writeString(queryLevel);
        dest.writeString(roadId);
        dest.writeString(roadName);
        dest.writeInt(signal);
        dest.writeInt(signalDiff);
        dest.writeString(spaceContent);
        dest.writeInt(stationNum);
        dest.writeString(statusRemark);
        dest.writeString(telephone);
        dest.writeString(busInfoAlias);
    }
}
