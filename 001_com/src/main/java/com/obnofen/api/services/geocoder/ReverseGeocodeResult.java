/*
 * Wraps one RegeoCode as the result given to reverse geocode listeners and makes it Parcelable.
 * The nested RegeoCode is written with writeParcelable and read back with RegeoCode's own class
 * loader.
 */
package com.obnofen.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.geocoder.model.RegeoCode;

public class ReverseGeocodeResult implements Parcelable {
    public RegeoCode regeoCode;

    public ReverseGeocodeResult() {
    }

    protected ReverseGeocodeResult(Parcel in) {
        // The class loader must be able to find RegeoCode's CREATOR, and a null regeoCode written
        // earlier reads back as null.
        regeoCode = in.readParcelable(RegeoCode.class.getClassLoader());
    }

    public static final Creator<ReverseGeocodeResult> CREATOR = new Creator<ReverseGeocodeResult>() {
        @Override
        public ReverseGeocodeResult createFromParcel(Parcel in) {
            return new ReverseGeocodeResult(in);
        }

        @Override
        public ReverseGeocodeResult[] newArray(int size) {
            return new ReverseGeocodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(regeoCode, flags);
    }
}
