// Stand-in for the obnofen map SDK's BitmapDescriptor (its first-commit copy needs the SDK's map engine, which is
// not in the source): a marker's picture, by resource id.
package com.obnofen.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
