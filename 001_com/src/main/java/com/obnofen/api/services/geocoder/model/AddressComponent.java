/*
 * Holds one address broken into province, city, district and codes, plus a nested district
 * coordinate and a StreetNumber record, and moves it between Android components through a Parcel.
 * The private constructor, reached only through CREATOR, reads the fields in exactly the order
 * writeToParcel writes them, so the two sequences must always change together.
 */
package com.obnofen.api.services.geocoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 地址组成元素
 */
public class AddressComponent implements Parcelable {
    /**
     * The empty-string defaults apply only to objects made with the public constructor; a copy
     * restored from a Parcel holds whatever was written, which may be null.
     */
    public String province = "";//省
    public String city = "";//城市
    public String cityCode = "";//城市编码
    public String district = "";//区
    public String adCode = "";//地区code
    public LatLon districtLocation;//区坐标点
    public StreetNumber streetNumber;//街道门牌

    public AddressComponent() {
    }

    private AddressComponent(Parcel in) {
        province = in.readString();
        city = in.readString();
        cityCode = in.readString();
        district = in.readString();
        adCode = in.readString();
        // Each nested parcelable is read with its own class's loader so the stored LatLon or
        // StreetNumber type can be resolved.
        districtLocation = in.readParcelable(LatLon.class.getClassLoader());
        streetNumber = in.readParcelable(StreetNumber.class.getClassLoader());
    }

    public static final Creator<AddressComponent> CREATOR = new Creator<AddressComponent>() {
        @Override
        public AddressComponent createFromParcel(Parcel in) {
            return new AddressComponent(in);
        }

        @Override
        public AddressComponent[] newArray(int size) {
            return new AddressComponent[size];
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
        dest.writeString(cityCode);
        dest.writeString(district);
        dest.writeString(adCode);
        dest.writeParcelable(districtLocation, flags);
        dest.writeParcelable(streetNumber, flags);
    }
}
