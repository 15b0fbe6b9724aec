/*
 * Carries one forward-geocoding result: place names down to street and number, an adcode, a
 * confidence string, and two LatLon points, one for the exact location and one for the district.
 * It crosses Android components as a Parcelable. The Parcel constructor reads the nine values in
 * the same sequence writeToParcel emits them. Strings and parcelables are interleaved, so adding
 * or moving a field on one side only would shift every later read.
 */
package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 正向编码结果
 */
public class Geocode implements Parcelable {
    public String province;//省名称
    public String city;//城市名称
    public String district;//区县名
    public String street;//街道名称
    public String number;//门牌号或地点名称
    public LatLon location;//范围中心点坐标
    public String adcode;//编码
    public LatLon districtLocation;//范围中心点坐标(无精确坐标时返回)
    public String confidence;//可信度


    public Geocode() {
    }

    /**
     * This constructor is reached through CREATOR.createFromParcel; being protected also lets a
     * subclass reuse the field reading.
     */
    protected Geocode(Parcel in) {
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        number = in.readString();
        location = in.readParcelable(LatLon.class.getClassLoader());
        adcode = in.readString();
        districtLocation = in.readParcelable(LatLon.class.getClassLoader());
        confidence = in.readString();
    }

    public static final Creator<Geocode> CREATOR = new Creator<Geocode>() {
        @Override
        public Geocode createFromParcel(Parcel in) {
            return new Geocode(in);
        }

        @Override
        public Geocode[] newArray(int size) {
            return new Geocode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(number);
        // location and districtLocation may be null; writeParcelable records the null and
        // readParcelable returns null for it.
        dest.writeParcelable(location, flags);
        dest.writeString(adcode);
        dest.writeParcelable(districtLocation, flags);
        dest.writeString(confidence);
    }
}
