// Stand-in for the obnofen map SDK's CameraPosition (its first-commit copy needs the SDK's map engine, which is not
// in the source): where the map looks, and at which zoom.
package com.obnofen.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target == null ? new LatLng(0, 0) : target;
        this.zoom = zoom;
    }
}
