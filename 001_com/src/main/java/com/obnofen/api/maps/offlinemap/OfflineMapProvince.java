/*
 * Holds one province of the offline map list: names, a numeric region code, download state and
 * completion, size, URL, an integer version and its cities. The fields have package access and no
 * setters here, so code in the same package fills them and callers read them through getters.
 * equals and hashCode cover all ten fields, download state and completion included, so the same
 * province at two points in its download compares unequal.
 */
package com.obnofen.api.maps.offlinemap;

import com.obnofen.internal.services.rtic.ByteHelper;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapProvince {
	String mName; 
	String mJianpin; 
	String mPinyin; 
	int mCode; 
	int mState; //下载状态
	int mComplete; //下载完成度
	long mSize; 
	String mUrl; 
	int mVersion; 
	
	ArrayList<OfflineMapCity> mCitylist;
	
	/**
	 * Returns the field itself, not a copy, so changes made through the returned list alter this
	 * province, its equality and its hash code.
	 */
	public List<OfflineMapCity> getCityList() {
		return mCitylist;
	}
	public int getState() {
		return mState;
	}
	public int getCompleteCode() {
		return mComplete;
	}
	public long getSize() {
		return mSize;
	}
	public String getUrl() {
		return mUrl;
	}
	public String getVersion() {
		return ByteHelper.getVersionByInt(mVersion);
	}
	public String getJianpin() {
		return mJianpin;
	}
	public String getPinyin() {
		return mPinyin;
	}
	/**
	 * Scales a positive code up by tens until it reaches six digits. For example, 11 becomes
	 * 110000 and 4401 becomes 440100, while 123456 or any longer code is returned as is. Zero or a
	 * negative code yields "000000". The loop only multiplies values below 100000, so it cannot
	 * overflow.
	 */
	public String getProvinceCode() { 
		if (mCode > 0){
			// 补齐为六位行政区划代码
			int code = mCode;
			while (code < 100000) {
				code *= 10;
			}
			return String.format("%d", code);
		}else{
			return new String("000000");
		}
	}
	public String getName() {
		return mName;
	}
	@Override
	public String toString() {
		return String.format("{name=%s,jianpin=%s,pinyin=%s}",getName(),getJianpin(),getPinyin());
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mCitylist == null) ? 0 : mCitylist.hashCode());
		result = prime * result + mCode;
		result = prime * result + mComplete;
		result = prime * result + ((mJianpin == null) ? 0 : mJianpin.hashCode());
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		result = prime * result + ((mPinyin == null) ? 0 : mPinyin.hashCode());
		// Folds the high and low 32 bits of the long together, so a size of 2^32 + 5 contributes 1
		// ^ 5 = 4.
		result = prime * result + (int) (mSize ^ (mSize >>> 32));
		result = prime * result + mState;
		result = prime * result + ((mUrl == null) ? 0 : mUrl.hashCode());
		result = prime * result + mVersion;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OfflineMapProvince other = (OfflineMapProvince) obj;
		if (mCitylist == null) {
			if (other.mCitylist != null)
				return false;
		} else if (!mCitylist.equals(other.mCitylist))
			return false;
		if (mCode != other.mCode)
			return false;
		if (mComplete != other.mComplete)
			return false;
		if (mJianpin == null) {
			if (other.mJianpin != null)
				return false;
		} else if (!mJianpin.equals(other.mJianpin))
			return false;
		if (mName == null) {
			if (other.mName != null)
				return false;
		} else if (!mName.equals(other.mName))
			return false;
		if (mPinyin == null) {
			if (other.mPinyin != null)
				return false;
		} else if (!mPinyin.equals(other.mPinyin))
			return false;
		if (mSize != other.mSize)
			return false;
		if (mState != other.mState)
			return false;
		if (mUrl == null) {
			if (other.mUrl != null)
				return false;
		} else if (!mUrl.equals(other.mUrl))
			return false;
		if (mVersion != other.mVersion)
			return false;
		return true;
	}
}
