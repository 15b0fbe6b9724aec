/*
 * Holds one suggested city: its names, its codes and a result count. PoiResult reads and writes
 * lists of it through CREATOR. The parcel constructor must read the fields in the order
 * writeToParcel writes them: name, enName, adCode, cityCode, resultNum.
 */
package com.obnofen.api.services.poisearch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市信息。
 */
public class SuggestCity implements Parcelable {
    public String name;
    public String enName;
    public String adCode;
    public String cityCode;
    public int resultNum;

    public SuggestCity() {

    }

    /**
     * Moving any of these reads out of order would put values into the wrong fields, and a string
     * read where the int was written would corrupt the rest of the parcel.
     */
    protected SuggestCity(Parcel in) {
        name = in.readString();
        enName = in.readString();
        adCode = in.readString();
        cityCode = in.readString();
        resultNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(enName);
        dest.writeString(adCode);
        dest.writeString(cityCode);
        dest.writeInt(resultNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PoiResult's createTypedArrayList uses this to rebuild each element of its suggestCitys list.
     */
    public static final Creator<SuggestCity> CREATOR = new Creator<SuggestCity>() {
        @Override
        public SuggestCity createFromParcel(Parcel in) {
            return new SuggestCity(in);
        }

        @Override
        public SuggestCity[] newArray(int size) {
            return new SuggestCity[size];
        }
    };
}
