/*
 * Describes one stop on a bus line (index, name, spelled name, code and position) and parcels it
 * so a list of stops can travel inside BusLineInfo.
 */
package com.obnofen.api.services.bus.line.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

public class BusLineStation implements Parcelable {
    public String  stationIndex;    // 站点id
    public String  name;            // 站点名字
    public String  nameSpell;        // 站点名字拼写
    public String  code;            // 站点code
    public LatLon location;        // 位置
    
    public BusLineStation(){
        
    }
    
    /**
     * The four strings are read in write order before the location, which is restored with
     * LatLon's class loader so the nested Parcelable's class can be resolved.
     */
    protected BusLineStation(Parcel in) {
        stationIndex = in.readString();
        name = in.readString();
        nameSpell = in.readString();
        code = in.readString();
        location = in.readParcelable(LatLon.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationIndex);
        dest.writeString(name);
        dest.writeString(nameSpell);
        dest.writeString(code);
        // writeParcelable stores the LatLon's class name with its data, which is why the reading
        // side uses readParcelable rather than a CREATOR. The received flags are passed on
        // unchanged.
        dest.writeParcelable(location, flags);
    }
    
    public static final Parcelable.Creator<BusLineStation> CREATOR = new Creator<BusLineStation>() {

        @Override
        public BusLineStation createFromParcel(Parcel source) {
            return new BusLineStation(source);
        }

        @Override
        public BusLineStation[] newArray(int size) {
            return new BusLineStation[size];
        }
        
    };

}
