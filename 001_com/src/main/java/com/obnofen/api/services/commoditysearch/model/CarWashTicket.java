/*
 * Holds one car-wash coupon record as public string fields and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the fields, and CREATOR rebuilds an instance
 * through the protected Parcel constructor.
 */
package com.obnofen.api.services.commoditysearch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarWashTicket implements Parcelable {

	public String poiIdn;
	public String poiId;
	public String partnerName;
	public String carwashId;
	public String couponId;
	public String commodityName;
	public String updateTime;
	public String commodityRules;// 优惠券规则

	public CarWashTicket() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, which puts commodityRules
	 * before updateTime, unlike the declaration order. Reordering either side alone would shift
	 * every later value into the wrong field.
	 */
	protected CarWashTicket(Parcel in) {
		poiIdn = in.readString();
		poiId = in.readString();
		partnerName = in.readString();
		carwashId = in.readString();
		couponId = in.readString();
		commodityName = in.readString();
		commodityRules = in.readString();
		updateTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiIdn);
		dest.writeString(poiId);
		dest.writeString(partnerName);
		dest.writeString(carwashId);
		dest.writeString(couponId);
		dest.writeString(commodityName);
		dest.writeString(commodityRules);
		dest.writeString(updateTime);
	}

	public static final Parcelable.Creator<CarWashTicket> CREATOR = new Parcelable.Creator<CarWashTicket>() {
		@Override
		public CarWashTicket createFromParcel(Parcel in) {
			return new CarWashTicket(in);
		}

		@Override
		public CarWashTicket[] newArray(int size) {
			return new CarWashTicket[size];
		}
	};
}
