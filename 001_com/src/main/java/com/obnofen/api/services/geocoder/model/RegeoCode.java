/*
 * Gathers a reverse-geocoding answer: a formatted address, its AddressComponent breakdown, lists
 * of nearby roads, intersections, POIs and buses, and POI count and page totals. Everything
 * travels through one Parcel, read back in the order writeToParcel writes it. The four lists use
 * the typed-list helpers with each element type's CREATOR, so Road, RoadInter, Poi and Bus must
 * each supply a matching CREATOR.
 */
package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.poisearch.model.Poi;

import java.util.List;

/**
 * 逆向编码结果
 */
public class RegeoCode implements Parcelable {
    public String formattedAddress;//格式化地址
    public AddressComponent addressComponent;//地址组成元素
    public List<Road> roads;// 道路list
    public List<RoadInter> roadInters;// 道路交叉信息
    public List<Poi> pois;//周边POI信息
    public List<Bus> buses;//最近的bus项
    public int poiCount;//poi总数目
    public int poiPageCount;//poi总页数

    public RegeoCode() {
    }

    protected RegeoCode(Parcel in) {
        formattedAddress = in.readString();
        addressComponent = in.readParcelable(AddressComponent.class.getClassLoader());
        // createTypedArrayList rebuilds every element with the given CREATOR; a list written as
        // null is read back as null, not as an empty list.
        roads = in.createTypedArrayList(Road.CREATOR);
        roadInters = in.createTypedArrayList(RoadInter.CREATOR);
        pois = in.createTypedArrayList(Poi.CREATOR);
        buses = in.createTypedArrayList(Bus.CREATOR);
        poiCount = in.readInt();
        poiPageCount = in.readInt();
    }

    public static final Creator<RegeoCode> CREATOR = new Creator<RegeoCode>() {
        @Override
        public RegeoCode createFromParcel(Parcel in) {
            return new RegeoCode(in);
        }

        @Override
        public RegeoCode[] newArray(int size) {
            return new RegeoCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formattedAddress);
        dest.writeParcelable(addressComponent, flags);
        dest.writeTypedList(roads);
        dest.writeTypedList(roadInters);
        dest.writeTypedList(pois);
        dest.writeTypedList(buses);
        // The two totals go last as plain ints and are stored independently of the pois list size.
        dest.writeInt(poiCount);
        dest.writeInt(poiPageCount);
    }
}
