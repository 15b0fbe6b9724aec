/*
 * Value holder for a map camera (target, zoom, tilt, bearing) that copies its target on
 * construction, compares field by field, and converts to the public CameraPosition.
 */
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.CameraPosition;

/**
 * 引用于CameraPosition
 * 
 *
 */
public class KCameraPosition {
	
	/**
	 * 地图方位角（度）
	 */
	public float bearing;
	
	/**
	 * 地图目标位置（GPS坐标）
	 */
	public KLatLng target;
	
	/**
	 * 地图缩放级别
	 */
	public float zoom;
	
	/**
	 * 地图倾斜角度
	 */
	public float tilt;
	
	public KCameraPosition(KLatLng target, float zoom, float tilt, float bearing) {
		this.bearing = bearing;
		this.tilt = tilt;
		this.zoom = zoom;
		this.target = new KLatLng(target);
	}
	
	/**
	 * The default camera looks at latitude 0, longitude 0 at zoom 2, with no tilt or rotation.
	 */
	public KCameraPosition() {
		this.bearing = 0.0f;
		this.target = new KLatLng(0.0, 0.0);
		this.zoom = 2.0f;
		this.tilt = 0.0f;
	}
	
	@Override
	public boolean equals(Object object) {

		if (this == object)
			return true;
		if (object == null)
			return false;
		if (!(object instanceof KCameraPosition))
			return false;

		KCameraPosition position = (KCameraPosition) object;

		// A missing target on either side makes two distinct positions unequal, even when both
		// targets are null.
		if (this.target == null || position.target == null)
			return false;
		if (!this.target.equals(position.target))
			return false;
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		if (Float.compare(this.bearing, position.bearing) != 0)
			return false;
		if (Float.compare(this.zoom, position.zoom) != 0 )
			return false;
		if (Float.compare(this.tilt, position.tilt) != 0)
			return false;

		return true;
	}
	
	public CameraPosition toCameraPosition() {
		return new CameraPosition(target.toLatLng(), zoom, tilt, bearing);
	}
}
