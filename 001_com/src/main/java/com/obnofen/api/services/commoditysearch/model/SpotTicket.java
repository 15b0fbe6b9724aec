/*
 * Describes one scenic-spot admission ticket, with identifiers, prices, booking and validity text,
 * an address, a detail-page link and cash-back data, and makes it Parcelable. writeToParcel and
 * the protected constructor share a fixed order of strings mixed with floats and one byte-coded
 * boolean, so both must change together. CREATOR routes Android's unmarshalling to that
 * constructor.
 */
package com.obnofen.api.services.commoditysearch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpotTicket implements Parcelable {

	public String id;
	public String poiId;
	public String title;
	public String productionId;
	public String sceneryId;
	public String policyId;
	public String name;
	/**
	 * price is a float while tcprice is kept as a string, so they are written with different
	 * Parcel calls and are not interchangeable.
	 */
	public float price;
	public String tcprice; // 同程价格
	public String feeItems;
	public String subTitle1;
	public String bookingTime; // 预定时间
	public String subTitle2;
	public String description;
	public String restriction; // 限制
	public String warning; // 注意事项
	public String place; // 详细地址
	public String type; // 门票类型
	public String intr; // 景点简介
	public String subtitle3;
	public String effectDate; // 生效时间
	public String expireDate; // 失效时间
	public String updateTime;
	public String url; // H5门票详情页链接
	public boolean isFanxian; // 是否支持返现
	public float fanxian; // 返现金额

	public SpotTicket() {
	}

	/**
	 * Reads price with readFloat at the eighth position, and the last two values as a byte and a
	 * float. Reading a string where a float was written would misalign every later field.
	 */
	protected SpotTicket(Parcel in) {
		id = in.readString();
		poiId = in.readString();
		title = in.readString();
		productionId = in.readString();
		sceneryId = in.readString();
		policyId = in.readString();
		name = in.readString();
		price = in.readFloat();
		tcprice = in.readString();
		feeItems = in.readString();
		subTitle1 = in.readString();
		bookingTime = in.readString();
		subTitle2 = in.readString();
		description = in.readString();
		restriction = in.readString();
		warning = in.readString();
		place = in.readString();
		type = in.readString();
		intr = in.readString();
		subtitle3 = in.readString();
		effectDate = in.readString();
		expireDate = in.readString();
		updateTime = in.readString();
		url = in.readString();
		// A nonzero byte means cash back is supported. fanxian is still read when that flag is
		// false, which keeps the layout fixed.
		isFanxian = in.readByte() != 0;
		fanxian = in.readFloat();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(poiId);
		dest.writeString(title);
		dest.writeString(productionId);
		dest.writeString(sceneryId);
		dest.writeString(policyId);
		dest.writeString(name);
		dest.writeFloat(price);
		dest.writeString(tcprice);
		dest.writeString(feeItems);
		dest.writeString(subTitle1);
		dest.writeString(bookingTime);
		dest.writeString(subTitle2);
		dest.writeString(description);
		dest.writeString(restriction);
		dest.writeString(warning);
		dest.writeString(place);
		dest.writeString(type);
		dest.writeString(intr);
		dest.writeString(subtitle3);
		dest.writeString(effectDate);
		dest.writeString(expireDate);
		dest.writeString(updateTime);
		dest.writeString(url);
		dest.writeByte((byte) (isFanxian ? 1 : 0));
		dest.writeFloat(fanxian);
	}

	public static final Parcelable.Creator<SpotTicket> CREATOR = new Parcelable.Creator<SpotTicket>() {
		@Override
		public SpotTicket createFromParcel(Parcel in) {
			return new SpotTicket(in);
		}

		@Override
		public SpotTicket[] newArray(int size) {
			return new SpotTicket[size];
		}
	};
}
