/*
 * Wraps a single Geocode as the result handed to geocode search listeners. It is Parcelable: the
 * nested Geocode is written with writeParcelable and read back with Geocode's class loader.
 */
package com.obnofen.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.geocoder.model.Geocode;

public class GeocodeResult implements Parcelable {
    public Geocode geocode;

    public GeocodeResult() {
    }

    protected GeocodeResult(Parcel in) {
        // A null geocode survives the round trip as null.
        geocode = in.readParcelable(Geocode.class.getClassLoader());
    }

    public static final Creator<GeocodeResult> CREATOR = new Creator<GeocodeResult>() {
        @Override
        public GeocodeResult createFromParcel(Parcel in) {
            return new GeocodeResult(in);
        }

        @Override
        public GeocodeResult[] newArray(int size) {
            return new GeocodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(geocode, flags);
    }
}
