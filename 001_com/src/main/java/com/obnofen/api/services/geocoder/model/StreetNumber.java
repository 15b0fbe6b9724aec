/*
 * Holds the street name, house number, coordinate, relative direction and distance of an address
 * point. It is nested inside AddressComponent and parcelled along with it. Strings start empty
 * when the object is built directly, but the Parcel constructor overwrites every field, so a
 * restored copy may hold null strings.
 */
package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 街道门牌信息
 */
public class StreetNumber implements Parcelable {
    public String street = "";//街道名称
    public String number = "";//门牌号码
    public LatLon location;//坐标点
    public String direction = "";//相对路口方位
    public float distance;//距离计算起点的距离

    public StreetNumber() {
    }

    protected StreetNumber(Parcel in) {
        street = in.readString();
        number = in.readString();
        location = in.readParcelable(LatLon.class.getClassLoader());
        direction = in.readString();
        // distance is the last value on both sides as a float; a new field must take the same
        // position in writeToParcel and here.
        distance = in.readFloat();
    }

    public static final Creator<StreetNumber> CREATOR = new Creator<StreetNumber>() {
        @Override
        public StreetNumber createFromParcel(Parcel in) {
            return new StreetNumber(in);
        }

        @Override
        public StreetNumber[] newArray(int size) {
            return new StreetNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(number);
        dest.writeParcelable(location, flags);
        dest.writeString(direction);
        dest.writeFloat(distance);
    }
}
