/*
 * Carries one operating time band of a bus line as three strings (interval, start and end) and
 * parcels them so BusLineInfo can embed a list of bands.
 */
package com.obnofen.api.services.bus.line.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusLineInterval implements Parcelable {
    public String interval;                // 时间间隔
    public String startTime;               // 开始时间
    public String endTime;                 // 结束时间
    
    public BusLineInterval(){
        
    }
    
    /**
     * Reads interval, start time and end time in the order writeToParcel writes them. Reordering
     * either side alone would swap the values on arrival.
     */
    protected BusLineInterval(Parcel in) {
        interval = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interval);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }
    
    /**
     * BusLineInfo uses this CREATOR when it rebuilds its intervals list from a Parcel.
     */
    public static final Parcelable.Creator<BusLineInterval> CREATOR = new Creator<BusLineInterval>() {

        @Override
        public BusLineInterval createFromParcel(Parcel source) {
            return new BusLineInterval(source);
        }

        @Override
        public BusLineInterval[] newArray(int size) {
            return new BusLineInterval[size];
        }
        
    };

}
