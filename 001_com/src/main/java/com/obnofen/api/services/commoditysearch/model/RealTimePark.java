/*
 * Holds one parking-lot record with partner identifiers and day and night charge standards and
 * times, all as strings, and makes it Parcelable. The Parcel constructor reads the eight strings
 * in the order writeToParcel writes them, and CREATOR uses that constructor to rebuild instances.
 */
package com.obnofen.api.services.commoditysearch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RealTimePark implements Parcelable {

	public String id;
	public String poiId;
	public String partnerName;
	public String partnerId;
	public String chargeDayStandard;
	public String chargeNightStandard;
	public String chargeDaytime;
	public String chargeNightTime;

	public RealTimePark() {
	}

	/**
	 * Every field is a nullable string, so a null written by writeString reads back here as null,
	 * not as an empty string.
	 */
	protected RealTimePark(Parcel in) {
		id = in.readString();
		poiId = in.readString();
		partnerName = in.readString();
		partnerId = in.readString();
		chargeDayStandard = in.readString();
		chargeNightStandard = in.readString();
		chargeDaytime = in.readString();
		chargeNightTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(poiId);
		dest.writeString(partnerName);
		dest.writeString(partnerId);
		dest.writeString(chargeDayStandard);
		dest.writeString(chargeNightStandard);
		dest.writeString(chargeDaytime);
		dest.writeString(chargeNightTime);
	}

	public static final Parcelable.Creator<RealTimePark> CREATOR = new Parcelable.Creator<RealTimePark>() {
		@Override
		public RealTimePark createFromParcel(Parcel in) {
			return new RealTimePark(in);
		}

		@Override
		public RealTimePark[] newArray(int size) {
			return new RealTimePark[size];
		}
	};
}
