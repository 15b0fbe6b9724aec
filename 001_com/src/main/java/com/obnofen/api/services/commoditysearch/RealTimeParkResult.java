/*
 * Holds an array of RealTimePark entries and makes it Parcelable. The array is written with
 * writeTypedArray and rebuilt with createTypedArray via RealTimePark.CREATOR, so each element's
 * layout comes from RealTimePark.
 */
package com.obnofen.api.services.commoditysearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.commoditysearch.model.RealTimePark;

/**
 * 路边停车场所查询结果 详情见{@link RealTimePark}
 */

public class RealTimeParkResult implements Parcelable {
    public RealTimePark[] realTime;

    public RealTimeParkResult() {
    }

    protected RealTimeParkResult(Parcel in) {
        realTime = in.createTypedArray(RealTimePark.CREATOR);
    }

    public static final Creator<RealTimeParkResult> CREATOR = new Creator<RealTimeParkResult>() {
        @Override
        public RealTimeParkResult createFromParcel(Parcel in) {
            return new RealTimeParkResult(in);
        }

        @Override
        public RealTimeParkResult[] newArray(int size) {
            return new RealTimeParkResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null realTime array is written as a null marker and comes back as null after
        // unparceling.
        dest.writeTypedArray(realTime,flags);
    }
}
