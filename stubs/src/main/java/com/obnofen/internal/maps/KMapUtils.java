// Stand-in for the obnofen map SDK's KMapUtils (not in the source): the distance between two points.
package com.obnofen.internal.maps;

import com.obnofen.internal.maps.model.KLatLng;

public class KMapUtils {
	private static final double EARTH_RADIUS = 6371000;

	/** Great-circle distance in metres. */
	public static double calculateLineDistance(KLatLng from, KLatLng to) {
		double lat1 = Math.toRadians(from.latitude);
		double lat2 = Math.toRadians(to.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(to.longitude - from.longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}
}
