/*
 * Holds one walking stretch as a distance, the dir and walkTime strings and a list of
 * BusWalkDetail steps; both BusPath and BusSegment store lists of these. The Parcel constructor
 * and writeToParcel keep the same four-field order and hand the detail list to BusWalkDetail.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusWalk implements Parcelable {
    protected BusWalk(Parcel in) {
        distance = in.readDouble();
        dir = in.readString();
        walkTime = in.readString();
        // A walkDetail list written as null by writeTypedList comes back null, not empty.
        walkDetail = in.createTypedArrayList(BusWalkDetail.CREATOR);
    }

    public static final Creator<BusWalk> CREATOR = new Creator<BusWalk>() {
        @Override
        public BusWalk createFromParcel(Parcel in) {
            return new BusWalk(in);
        }

        @Override
        public BusWalk[] newArray(int size) {
            return new BusWalk[size];
        }
    };

    public BusWalk() {
    }

    public double distance;
    public String dir;
    public String walkTime;
    public List<BusWalkDetail> walkDetail;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(distance);
        dest.writeString(dir);
        dest.writeString(walkTime);
        dest.writeTypedList(walkDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
