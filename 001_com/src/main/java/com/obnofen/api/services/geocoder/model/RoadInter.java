/*
 * Records one intersection near the queried point: its name, distance, relative direction,
 * coordinate and the ids of the two crossing roads. It is Parcelable so RegeoCode can ship a list
 * of them, and the Parcel constructor mirrors writeToParcel field for field.
 */
package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 道路交叉路信息
 */
public class RoadInter implements Parcelable {
    public String name;//路口名称
    public float distance;//距离输入点距离
    public String direction;//相对路口方位
    public LatLon location;//坐标点
    /**
     * firstId and secondId are plain strings; no code here links them to Road objects, so matching
     * them against Road.id is up to the caller.
     */
    public String firstId;//道路1的ID
    public String secondId;//道路2的ID

    protected RoadInter(Parcel in) {
        name = in.readString();
        distance = in.readFloat();
        direction = in.readString();
        // location may be null; writeParcelable stores the null and this read returns it.
        location = in.readParcelable(LatLon.class.getClassLoader());
        firstId = in.readString();
        secondId = in.readString();
    }

    public RoadInter() {
    }

    public static final Creator<RoadInter> CREATOR = new Creator<RoadInter>() {
        @Override
        public RoadInter createFromParcel(Parcel in) {
            return new RoadInter(in);
        }

        @Override
        public RoadInter[] newArray(int size) {
            return new RoadInter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloat(distance);
        dest.writeString(direction);
        dest.writeParcelable(location, flags);
        dest.writeString(firstId);
        dest.writeString(secondId);
    }
}
