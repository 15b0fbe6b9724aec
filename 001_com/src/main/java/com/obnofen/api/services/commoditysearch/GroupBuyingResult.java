/*
 * Wraps the array of group-buying entries delivered to onGroupBuyingSearched and makes it
 * Parcelable. The array is written with writeTypedArray and rebuilt with createTypedArray via
 * GroudBuy.CREATOR, so each element's layout comes from GroudBuy.
 */
package com.obnofen.api.services.commoditysearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.commoditysearch.model.GroudBuy;

/**
 * 团购查询结果 详情见{@link GroudBuy}
 */

public class GroupBuyingResult implements Parcelable {
    public GroudBuy[] groudBuys;

    public GroupBuyingResult() {
    }

    protected GroupBuyingResult(Parcel in) {
        groudBuys = in.createTypedArray(GroudBuy.CREATOR);
    }

    public static final Creator<GroupBuyingResult> CREATOR = new Creator<GroupBuyingResult>() {
        @Override
        public GroupBuyingResult createFromParcel(Parcel in) {
            return new GroupBuyingResult(in);
        }

        @Override
        public GroupBuyingResult[] newArray(int size) {
            return new GroupBuyingResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null groudBuys is written as a null marker and read back as null, so callers must
        // check it.
        dest.writeTypedArray(groudBuys,flags);
    }
}
