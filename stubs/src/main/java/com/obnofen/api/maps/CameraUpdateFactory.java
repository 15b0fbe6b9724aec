// Stand-in for the obnofen map SDK's CameraUpdateFactory (the SDK's map engine is not in the source).
package com.obnofen.api.maps;

import com.obnofen.api.maps.model.CameraPosition;
import com.obnofen.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }
}
