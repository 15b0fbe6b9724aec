// Stand-in for the obnofen map SDK's KLatLng (the SDK's engine side is not in the source): a point by latitude
// and longitude in degrees, as the internal classes pass it.
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.LatLng;

public class KLatLng {
	public double latitude;
	public double longitude;

	public KLatLng() {
	}

	public KLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public KLatLng(KLatLng other) {
		this(other.latitude, other.longitude);
	}

	public KLatLng(LatLng other) {
		this(other.latitude, other.longitude);
	}

	public LatLng toLatLng() {
		return new LatLng(latitude, longitude);
	}

	public boolean isValidLatlon() {
		return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof KLatLng)) {
			return false;
		}
		KLatLng other = (KLatLng) o;
		return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
	}

	@Override
	public String toString() {
		return "(" + latitude + "," + longitude + ")";
	}
}
