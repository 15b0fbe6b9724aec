/*
 * Converts one point between coordinate systems through a fluent builder: from() records the
 * source type, coord() records the point, and convert() reads both. The only handled type, GPS, is
 * passed through MapCore.StandardToLocatePosition, and convert returns null until both values are
 * set.
 */
package com.obnofen.api.maps;

import android.content.Context;

import com.obnofen.api.maps.model.LatLng;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KLatLng;

/**
 * 坐标转换接口类
 */
public class CoordinateConverter {
	private Context mContext;

	private CoordType mType = null;

	private LatLng mSrcCoord = null;

	/**
	 * 构造坐标转换接口对象
	 */
	public CoordinateConverter(Context context) {
		mContext = context;
	}

	/**
	 * 设置坐标类型
	 * 
	 * @param type
	 *            源坐标类型
	 * @return 坐标转换工具类
	 */
	public CoordinateConverter from(CoordType type) {
		mType = type;
		return this;
	}

	/**
	 * 设置待转换的坐标点
	 * 
	 * @param srcCoord
	 *            待转换坐标点
	 */
	public CoordinateConverter coord(LatLng srcCoord) {
		mSrcCoord = srcCoord;
		return this;
	}

	public LatLng convert() {
		LatLng result = null;
		// Either setter may be called first or more than once, and the last value wins; if either
		// value is missing, the result is null.
		if (mType != null && mSrcCoord != null) {
			switch (mType) {
			case GPS:
				KLatLng srcPt = new KLatLng(mSrcCoord);
				KLatLng newPt = MapCore.StandardToLocatePosition(srcPt);
				result = new LatLng(newPt.latitude, newPt.longitude);
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * 坐标类型枚举
	 * 
	 */
	public enum CoordType {
		GPS // GPS原始坐标(WGS84)
	};
}
