/*
 * Immutable camera state made of a target point, zoom, tilt and bearing. The constructor replaces
 * a null target with (0, 0) and builds a KCameraPosition from the same values, and equals and
 * hashCode compare it along with every public field. Parcelling writes target, bearing, tilt and
 * zoom, and CREATOR reads them back in that order before handing them to the constructor.
 */
package com.obnofen.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KLatLng;

/**
 * 封装地图状态的模型类
 */
public final class CameraPosition implements Parcelable {
	/**
	 * 缩放级别
	 */
	public final float zoom;

	/**
	 * 旋转角度
	 */
	public final float bearing;

	public final float tilt;

	public final LatLng target;

	/**
	 * Package-private internal counterpart, built once in the constructor and never reassigned
	 * here.
	 */
	KCameraPosition kCameraPosition;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		// Because of this substitution target is never null, so the null branches for it in equals
		// and hashCode are not taken.
		if (target == null) {
			target = new LatLng(0., 0.);
		}
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
		this.kCameraPosition = new KCameraPosition(new KLatLng(target.latitude, target.longitude), zoom, tilt, bearing);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(bearing);
		result = prime * result + ((kCameraPosition == null) ? 0 : kCameraPosition.hashCode());
		result = prime * result + ((target == null) ? 0 : target.hashCode());
		result = prime * result + Float.floatToIntBits(tilt);
		result = prime * result + Float.floatToIntBits(zoom);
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
		CameraPosition other = (CameraPosition) obj;
		if (Float.floatToIntBits(bearing) != Float.floatToIntBits(other.bearing))
			return false;
		if (kCameraPosition == null) {
			if (other.kCameraPosition != null)
				return false;
		} else if (!kCameraPosition.equals(other.kCameraPosition))
			return false;
		if (target == null) {
			if (other.target != null)
				return false;
		} else if (!target.equals(other.target))
			return false;
		if (Float.floatToIntBits(tilt) != Float.floatToIntBits(other.tilt))
			return false;
		if (Float.floatToIntBits(zoom) != Float.floatToIntBits(other.zoom))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String.format("{target=%s,bearing=%s,tilt=%s,zoom=%s}", target, bearing, tilt, zoom);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// target goes through writeValue so that readValue can restore it with LatLng's class
		// loader. The order of the floats must match createFromParcel.
		dest.writeValue(target);
		dest.writeFloat(bearing);
		dest.writeFloat(tilt);
		dest.writeFloat(zoom);
	}

	/**
	 * CREATOR
	 */
	public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {

		@Override
		public CameraPosition[] newArray(int size) {
			return new CameraPosition[size];
		}

		@SuppressWarnings("ResourceType")
		@Override
		public CameraPosition createFromParcel(Parcel in) {
			LatLng target = (LatLng) in.readValue(LatLng.class.getClassLoader());
			float bearing = in.readFloat();
			float tilt = in.readFloat();
			float zoom = in.readFloat();
			// The constructor takes zoom, tilt, bearing, the reverse of the parcel order, so the
			// arguments are reordered here. For example, a parcel holding bearing 90, tilt 30 and
			// zoom 15 becomes CameraPosition(target, 15, 30, 90).
			return new CameraPosition(target, zoom, tilt, bearing);
		}
	};
}
