/*
 * Represents a latitude/longitude rectangle by its north-east and south-west corners. A south-west
 * longitude greater than the north-east one means the box crosses the 180° meridian. The Builder
 * grows a bounds point by point: the first point becomes both corners, and each later point goes
 * through include. include stretches latitude directly and stretches longitude toward whichever
 * side has the smaller gap. Corners may be null, as build returns when no point was added, and the
 * Parcelable form writes north-east then south-west.
 */
package com.obnofen.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 该类用来描述一个由经纬度坐标围成的区域对象 由东北角（northeast）坐标和西南角（southwest）构成.<br>
 */
public final class LatLngBounds implements Parcelable {
	/**
	 * 最东北部的点的经纬度.
	 */
	public final LatLng northeast;

	/**
	 * 最西南部的点的经纬度.
	 */
	public final LatLng southwest;

	public LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	/**
	 * 判断本区域是否包含这个点(算边界).
	 * 
	 * @param point
	 *            位置点
	 * @return 如果包含这个点，则返回true，否则返回false
	 */
	private boolean contains(LatLng point) {
		if (point == null || southwest == null || northeast == null) {
			return false;
		}
		// The latitude test is inclusive at both edges and never wraps.
		if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
			// 维度超出
			return false;
		}
		return containsLon(point);
	}

	/**
	 * 判断本区域的经度是否包含这个点(算边界).
	 * 
	 * @param point
	 *            位置点
	 * @return 如果包含这个点，则返回true，否则返回false
	 */
	private boolean containsLon(LatLng point) {
		if (point == null || southwest == null || northeast == null) {
			return false;
		}
		// Example of the wrapping case: south-west 170 and north-east -170 contain 175 and -175
		// but not 0. Equal longitudes, as in a bounds built from one point, contain no point at
		// all, so include treats every point as outside such a bounds.
		if (southwest.longitude < northeast.longitude) {
			// 西南点东边经度小于东北点的（不过界）
			return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
		} else if (southwest.longitude > northeast.longitude) {
			// 过界时（大东西）
			return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
		} else {
			// 西南点东边经度等于东北点的
			return false;
		}
	}

	/**
	 * 判断本区域是否在bounds之外
	 * 
	 * @param bounds
	 *            区域
	 * @return 如果在该区域之外，则返回true，否则返回false
	 */
	private boolean outSide(LatLngBounds bounds) {
		if (bounds == null || bounds.southwest == null || bounds.northeast == null || southwest == null
				|| northeast == null) {
			return false;
		}
		if (southwest.longitude > bounds.northeast.longitude || northeast.longitude < bounds.southwest.longitude) {
			// 本东西经在另一个的东西经之外
			return true;
		}
		if (southwest.latitude < bounds.northeast.latitude || northeast.longitude > bounds.southwest.latitude) {
			// 本南北纬在另一个的南北纬之外
			return true;
		}
		return false;
	}

	/**
	 * 返回包含该点的区域
	 * 
	 * @param point
	 *            经纬度点
	 * @return 包含点的区域
	 */
	public LatLngBounds including(LatLng point) {
		// Public entry to include; it returns this same instance when the point is already
		// covered.
		return include(point);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((northeast == null) ? 0 : northeast.hashCode());
		result = prime * result + ((southwest == null) ? 0 : southwest.hashCode());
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
		LatLngBounds other = (LatLngBounds) obj;
		if (northeast == null) {
			if (other.northeast != null)
				return false;
		} else if (!northeast.equals(other.northeast))
			return false;
		if (southwest == null) {
			if (other.southwest != null)
				return false;
		} else if (!southwest.equals(other.southwest))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String.format("{northeast=%s,southwest=%s}", northeast, southwest);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(northeast);
		dest.writeValue(southwest);
	}

	/**
	 * CREATOR
	 */
	public static final Parcelable.Creator<LatLngBounds> CREATOR = new Parcelable.Creator<LatLngBounds>() {

		@Override
		public LatLngBounds[] newArray(int size) {
			return new LatLngBounds[size];
		}

		@SuppressWarnings("ResourceType")
		@Override
		public LatLngBounds createFromParcel(Parcel in) {
			LatLng northeast = (LatLng) in.readValue(LatLng.class.getClassLoader());
			LatLng southwest = (LatLng) in.readValue(LatLng.class.getClassLoader());
			return new LatLngBounds(northeast, southwest);
		}
	};

	/**
	 * 像该区域包含点
	 * 
	 * @param point
	 *            经纬度点
	 * @return 包含点的新区域
	 */
	private LatLngBounds include(LatLng point) {
		LatLngBounds result = this;
		LatLng southwest = this.southwest;
		LatLng northeast = this.northeast;
		// point must not be null, because contains reports false for it and the lines below read
		// its fields. Otherwise a new instance is built and this one is left unchanged.
		if (!this.contains(point)) {
			// Missing corners start at (0, 0) before being stretched.
			if (southwest == null) {
				southwest = new LatLng(0., 0.);
			}
			if (northeast == null) {
				northeast = new LatLng(0., 0.);
			}

			if (point.latitude < southwest.latitude) {
				southwest = new LatLng(point.latitude, southwest.longitude);
			}
			if (point.latitude > northeast.latitude) {
				northeast = new LatLng(point.latitude, northeast.longitude);
			}

			// Worked example with both corners at (10, 20), adding (15, 25). Latitude moves
			// north-east to (15, 20), and the equal longitudes fail containsLon. The eastward gap
			// lngDiff(20, 25) = 5 beats the westward gap lngDiff(25, 20) = 355, so north-east
			// becomes (15, 25) and south-west stays (10, 20).
			if (!this.containsLon(point)) {
				// 不包含经度
				if (lngDiff(northeast.longitude, point.longitude) <= lngDiff(point.longitude, southwest.longitude)) {
					// 向东更近
					northeast = new LatLng(northeast.latitude, point.longitude);
				} else {
					// 向西更近
					southwest = new LatLng(southwest.latitude, point.longitude);
				}
			}

			result = new LatLngBounds(northeast, southwest);
		}
		return result;
	}

	/**
	 * 计算从经度1到经度2的长度
	 * 
	 * @param lon1
	 *            起点经度
	 * @param lon2
	 *            终点经度
	 * @return 位面经度差（0-360）
	 */
	private double lngDiff(double lon1, double lon2) {
		// Gives the eastward distance from lon1 to lon2 in [0, 360); for example, lngDiff(170,
		// -170) is -340 + 360 = 20.
		double retV = lon2 - lon1;
		if (retV < 0) {
			// 小于0则+360
			retV = retV + 360.;
		}
		return retV;
	}

	/**
	 * 由已存在的LatLngBounds对象生成一个新的LatLngBounds对象的创造者.
	 * 
	 * @return 创造者对象
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * 通过 {@link Builder} 对象创造新的 {@link LatLngBounds} 实例对象
	 */
	public static final class Builder {
		private LatLngBounds bound = null;

		/**
		 * 清除以后所有包含的点
		 */
		private void clearBound() {
			bound = null;
		}

		/**
		 * 基于包含的点构建一个新的{@link LatLngBounds }.
		 * 
		 * @return 新的LatLngBounds
		 */
		public LatLngBounds build() {
			// With no points added both corners are null. Otherwise a new instance with the same
			// corner objects is returned, and later includes, which replace bound rather than
			// change it, do not affect it.
			return (bound == null) ? new LatLngBounds(null, null) : new LatLngBounds(bound.northeast, bound.southwest);
		}

		/**
		 * 包含该点
		 * 
		 * @param point
		 *            经纬度点
		 * @return 本对象
		 */
		public Builder include(LatLng point) {
			if (bound == null) {
				// A single point gives a degenerate bounds whose two corners are the same object.
				bound = new LatLngBounds(point, point);
			} else {
				bound = bound.include(point);
			}
			return this;
		}
	}
}
