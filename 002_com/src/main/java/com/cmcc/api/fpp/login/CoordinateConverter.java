package com.cmcc.api.fpp.login;

import com.cmcc.api.fpp.bean.GeoPoint;

/**
 * Offsets a GPS (WGS-84) position to the GCJ-02 datum that Chinese maps use; positions outside China stay as they
 * are.
 */
public class CoordinateConverter {
	/**
	 * A is the ellipsoid's semi-major axis in metres and EE its squared eccentricity; the radius
	 * terms below use them in that sense.
	 */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	public static GeoPoint offset(double lat, double lon) {
		GeoPoint point = new GeoPoint();
		// This is a rough box around China, given in degrees. Any position outside it is returned
		// unchanged.
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			point.setLatitude(lat);
			point.setLongitude(lon);
			return point;
		}
		// Both offsets are taken around 105°E, 35°N and come out in metres. Below they are turned
		// into degrees using the radii of curvature at this latitude.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// The latitude offset is divided by the meridian radius A(1-EE)/(1-EE·sin²φ)^1.5. The
		// longitude offset is divided by the parallel's radius, A/√(1-EE·sin²φ)·cosφ.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		point.setLatitude(lat + dLat);
		point.setLongitude(lon + dLon);
		return point;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
