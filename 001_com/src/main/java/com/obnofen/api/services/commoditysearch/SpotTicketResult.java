/*
 * Wraps the array of spot tickets delivered to onSpotTicketSearched and makes it Parcelable. The
 * array is written with writeTypedArray and rebuilt with createTypedArray via SpotTicket.CREATOR,
 * so each element's layout comes from SpotTicket.
 */
package com.obnofen.api.services.commoditysearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.commoditysearch.model.SpotTicket;

/**
 * 景点票务查询结果。详情参见{@link SpotTicket}
 */

public class SpotTicketResult implements Parcelable {
    public SpotTicket[] spotNewDataSearch;

    public SpotTicketResult() {
    }

    protected SpotTicketResult(Parcel in) {
        spotNewDataSearch = in.createTypedArray(SpotTicket.CREATOR);
    }

    public static final Creator<SpotTicketResult> CREATOR = new Creator<SpotTicketResult>() {
        @Override
        public SpotTicketResult createFromParcel(Parcel in) {
            return new SpotTicketResult(in);
        }

        @Override
        public SpotTicketResult[] newArray(int size) {
            return new SpotTicketResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null spotNewDataSearch is written as a null marker and read back as null, so callers
        // must check it.
        dest.writeTypedArray(spotNewDataSearch,flags);
    }
}
