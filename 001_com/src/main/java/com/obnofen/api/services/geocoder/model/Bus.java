package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 逆地理编码结果中的附近公交站。location 保留服务返回的 "经度,纬度" 文本。
 */
public class Bus implements Parcelable {
    public String id;
    public String name;
    public String line;
    public String direction;
    public float distance;
    /**
     * Kept as the service's text and not split into numbers.
     */
    public String location;

    public Bus() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one method means
     * changing the other.
     */
    protected Bus(Parcel in) {
        id = in.readString();
        name = in.readString();
        line = in.readString();
        direction = in.readString();
        distance = in.readFloat();
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(line);
        dest.writeString(direction);
        dest.writeFloat(distance);
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR when unparcelling, so it must stay public static
     * final.
     */
    public static final Creator<Bus> CREATOR = new Creator<Bus>() {
        @Override
        public Bus createFromParcel(Parcel in) {
            return new Bus(in);
        }

        @Override
        public Bus[] newArray(int size) {
            return new Bus[size];
        }
    };
}
