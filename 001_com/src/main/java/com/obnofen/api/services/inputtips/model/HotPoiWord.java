/*
 * Holds one hot-search word entry with its place attributes, coordinates and region names, and
 * carries it between Android components as a Parcelable. The parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them, so the two lists must always change
 * together.
 */
package com.obnofen.api.services.inputtips.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * 热搜词
 */
public class HotPoiWord implements Parcelable {
    public String identification;
    public String wordName;
    public String cityCode;
    public String poiId;
    public String newOtype;
    public String newStype;
    public String newAtype;
    public int searchFrequence;
    public String address;
    public float poiHits;
    public LatLon xys;
    public String provinceName;
    public String cityName;
    public String countryName;

    public HotPoiWord() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. A mismatch would shift every later
     * value into the wrong field. xys is read with LatLon's class loader so the nested Parcelable
     * can be rebuilt.
     */
    protected HotPoiWord(Parcel in) {
        identification = in.readString();
        wordName = in.readString();
        cityCode = in.readString();
        poiId = in.readString();
        newOtype = in.readString();
        newStype = in.readString();
        newAtype = in.readString();
        searchFrequence = in.readInt();
        address = in.readString();
        poiHits = in.readFloat();
        xys = in.readParcelable(LatLon.class.getClassLoader());
        provinceName = in.readString();
        cityName = in.readString();
        countryName = in.readString();
    }

    /**
     * Lets Android rebuild instances from a parcel. newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<HotPoiWord> CREATOR = new Creator<HotPoiWord>() {
        @Override
        public HotPoiWord createFromParcel(Parcel in) {
            return new HotPoiWord(in);
        }

        @Override
        public HotPoiWord[] newArray(int size) {
            return new HotPoiWord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identification);
        dest.writeString(wordName);
        dest.writeString(cityCode);
        dest.writeString(poiId);
        dest.writeString(newOtype);
        dest.writeString(newStype);
        dest.writeString(newAtype);
        dest.writeInt(searchFrequence);
        dest.writeString(address);
        dest.writeFloat(poiHits);
        // xys may be null here, because writeParcelable writes a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(xys, flags);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countryName);
    }
}
