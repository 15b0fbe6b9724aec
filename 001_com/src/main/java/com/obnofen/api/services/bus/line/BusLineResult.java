/*
 * Parcelable result of a bus line search: paging counters, server details, a cache flag and the
 * list of matching lines. The Parcel constructor and writeToParcel form a pair, and CREATOR lets
 * Android rebuild instances from a parcel.
 */
package com.obnofen.api.services.bus.line;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.bus.line.model.BusLineInfo;

import java.util.List;

public final class BusLineResult implements Parcelable {
    public int count;
    public int total;
    public int record;
    public int searchTime;
    public String ver;
    public String serverName;
    public boolean cache;

    public List<BusLineInfo> lineInfoList;

	public BusLineResult() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: count, record, total, not the
	 * declaration order. Changing either side alone shifts every later value.
	 */
	protected BusLineResult(Parcel in) {
        lineInfoList = in.createTypedArrayList(BusLineInfo.CREATOR);
        cache = in.readByte() != 0;
        count = in.readInt();
        record = in.readInt();
        total = in.readInt();
        searchTime = in.readInt();
        serverName = in.readString();
        ver = in.readString();
    }
	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeTypedList(lineInfoList);
		// The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
		// back as true.
		out.writeByte((byte) (cache ? 1 : 0));
		out.writeInt(count);
		out.writeInt(record);
		out.writeInt(total);
        out.writeInt(searchTime);
		out.writeString(serverName);
		out.writeString(ver);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BusLineResult> CREATOR = new Creator<BusLineResult>() {

		@Override
		public BusLineResult createFromParcel(Parcel parcel) {
			return new BusLineResult(parcel);
		}

		@Override
		public BusLineResult[] newArray(int size) {
			return new BusLineResult[size];
		}
	};

}
