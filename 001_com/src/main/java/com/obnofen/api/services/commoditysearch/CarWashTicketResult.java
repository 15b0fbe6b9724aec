/*
 * Wraps the array of car wash tickets delivered to onCarWashTicketSearched and makes it
 * Parcelable. The array is written with writeTypedArray and rebuilt with createTypedArray using
 * CarWashTicket.CREATOR, so each element's layout comes from CarWashTicket.
 */
package com.obnofen.api.services.commoditysearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.commoditysearch.model.CarWashTicket;

/**
 * 洗车卷信息 详情见{@link CarWashTicket}
 */

public class CarWashTicketResult implements Parcelable {
    public CarWashTicket[] newDataSearchs;

    public CarWashTicketResult() {
    }

    protected CarWashTicketResult(Parcel in) {
        newDataSearchs = in.createTypedArray(CarWashTicket.CREATOR);
    }

    public static final Creator<CarWashTicketResult> CREATOR = new Creator<CarWashTicketResult>() {
        @Override
        public CarWashTicketResult createFromParcel(Parcel in) {
            return new CarWashTicketResult(in);
        }

        @Override
        public CarWashTicketResult[] newArray(int size) {
            return new CarWashTicketResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a null marker and read back as null, so callers still need to
        // check newDataSearchs.
        dest.writeTypedArray(newDataSearchs,flags);
    }
}
