// Stand-in for the obnofen map SDK's CameraUpdateFactory (not in the source): camera moves, made by the first
// commit's KCameraUpdateFactory.
package com.obnofen.api.maps;

import com.obnofen.api.maps.model.LatLng;
import com.obnofen.internal.maps.KCameraUpdateFactory;
import com.obnofen.internal.maps.model.KLatLng;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(KCameraUpdateFactory.newLatLngZoom(new KLatLng(target), zoom));
	}
}
