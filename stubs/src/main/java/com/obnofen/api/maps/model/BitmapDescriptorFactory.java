// Stand-in for the obnofen map SDK's BitmapDescriptorFactory (its first-commit copy needs the SDK's map engine,
// which is not in the source): a marker's picture from a drawable resource.
package com.obnofen.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
