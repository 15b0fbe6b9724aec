/*
 * Carries one group-buy deal with its store details, coupon codes, prices and coordinates, and
 * makes it Parcelable so it can travel between Android components. writeToParcel and the Parcel
 * constructor share one fixed sequence of strings, an int, a nested LatLon, byte-coded booleans
 * and floats. CREATOR connects that constructor to Android's unmarshalling.
 */
package com.obnofen.api.services.commoditysearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

public class GroudBuy implements Parcelable {

	public String waploc; // H5团购详情页链接
	public String source;
	public String poiId;
	public String poiIdn;
	public String title;
	public String shortTitle;
	public String validStart; // 优惠券有效期开始
	public String validEnd; // 优惠券有效期结束
	public String imgUrl; // 图片
	public String tag; // 标签
	public String areaCode; // 区号
	public String districtName; // 商圈名称
	public String startTime; // 团购开始时间
	public String endTime; // 团购结束时间
	public String shopId; // 合作商家ID
	public String storeName; // 商家名称
	public String storeLogourl; // 商家logo图片
	public String storePhone; // 商家电话
	public String storeAddress; // 商家地址， 这个是地址
	public LatLon location; // 经纬度
	public String area; // 地域
	public String storeDesc; // 商家简介
	public String storeType; // 商家类型
	public boolean onlineState; // 在线状态
	public float value; // 折扣
	public float price; // 销售价格
	public String couponCertificate;// 优惠券凭证， 多张用“，”分隔
	public String merchantendTime; // 优惠券过期时间
	public boolean isValidat; // 状态过期、失效、未生效
	public int tuangouNumber;

	public GroudBuy() {
	}

	/**
	 * Mirrors writeToParcel field for field, which is not the declaration order: tuangouNumber
	 * comes fourth and waploc last. Any new field must be read here at the same position where it
	 * is written.
	 */
	protected GroudBuy(Parcel in) {
		poiId = in.readString();
		poiIdn = in.readString();
		source = in.readString();
		tuangouNumber = in.readInt();
		title = in.readString();
		shortTitle = in.readString();
		validStart = in.readString();
		validEnd = in.readString();
		imgUrl = in.readString();
		tag = in.readString();
		areaCode = in.readString();
		districtName = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		shopId = in.readString();
		storeName = in.readString();
		storeLogourl = in.readString();
		storePhone = in.readString();
		storeAddress = in.readString();
		// The LatLon class loader lets the nested Parcelable be recreated, and a null location
		// written by writeParcelable comes back as null.
		location = in.readParcelable(LatLon.class.getClassLoader());
		area = in.readString();
		storeDesc = in.readString();
		storeType = in.readString();
		// Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		onlineState = in.readByte() != 0;
		value = in.readFloat();
		price = in.readFloat();
		couponCertificate = in.readString();
		merchantendTime = in.readString();
		isValidat = in.readByte() != 0;
		waploc = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeString(poiIdn);
		dest.writeString(source);
		dest.writeInt(tuangouNumber);
		dest.writeString(title);
		dest.writeString(shortTitle);
		dest.writeString(validStart);
		dest.writeString(validEnd);
		dest.writeString(imgUrl);
		dest.writeString(tag);
		dest.writeString(areaCode);
		dest.writeString(districtName);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(shopId);
		dest.writeString(storeName);
		dest.writeString(storeLogourl);
		dest.writeString(storePhone);
		dest.writeString(storeAddress);
		// flags is passed through so the nested LatLon is written with the same flags as this
		// object.
		dest.writeParcelable(location, flags);
		dest.writeString(area);
		dest.writeString(storeDesc);
		dest.writeString(storeType);
		// This uses the same 1/0 byte scheme as isValidat further down, and the constructor
		// decodes both with != 0.
		dest.writeByte((byte) (onlineState ? 1 : 0));
		dest.writeFloat(value);
		dest.writeFloat(price);
		dest.writeString(couponCertificate);
		dest.writeString(merchantendTime);
		dest.writeByte((byte) (isValidat ? 1 : 0));
		dest.writeString(waploc);
	}

	public static final Parcelable.Creator<GroudBuy> CREATOR = new Parcelable.Creator<GroudBuy>() {
		@Override
		public GroudBuy createFromParcel(Parcel in) {
			return new GroudBuy(in);
		}

		@Override
		public GroudBuy[] newArray(int size) {
			return new GroudBuy[size];
		}
	};
}
