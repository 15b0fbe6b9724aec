/*
 * Holds one page of bus station search results with its paging counters and server metadata,
 * parceled so it can be handed between Android components.
 */
package com.obnofen.api.services.bus.station;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.bus.station.model.BusStationInfo;

import java.util.List;

public final class BusStationResult implements Parcelable {

    /**
     * Parceled as a single byte, 1 for true and 0 for false, and read back as true for any
     * non-zero byte.
     */
    public boolean                 cache;
    public int                     count;
    public int                     record;
    public int                     total;
    public int                     searchTime;
    public String                  serverName;
    public String                  ver;
    public List<BusStationInfo>   stationInfoList;
    
    public BusStationResult() {
        
    }
    
    /**
     * Reads the station list first and the scalar fields after it, matching writeToParcel. Because
     * the list leads here rather than trailing, a new field must be placed carefully at the same
     * spot in both methods.
     */
    protected BusStationResult(Parcel in) {
        stationInfoList = in.createTypedArrayList(BusStationInfo.CREATOR);
        cache = in.readByte() != 0;
        count = in.readInt();
        record = in.readInt();
        total = in.readInt();
        searchTime = in.readInt();
        serverName = in.readString();
        ver = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Station entries are written through BusStationInfo's own writeToParcel and rebuilt on
        // the other end with BusStationInfo.CREATOR.
        dest.writeTypedList(stationInfoList);
        dest.writeByte((byte) (cache ? 1 : 0));
        dest.writeInt(count);
        dest.writeInt(record);
        dest.writeInt(total);
        dest.writeInt(searchTime);
        dest.writeString(serverName);
        dest.writeString(ver);
    }
    
    public static final Parcelable.Creator<BusStationResult> CREATOR = new Creator<BusStationResult>() {

        @Override
        public BusStationResult createFromParcel(Parcel source) {
            return new BusStationResult(source);
        }

        @Override
        public BusStationResult[] newArray(int size) {
            return new BusStationResult[size];
        }
        
    };
}
