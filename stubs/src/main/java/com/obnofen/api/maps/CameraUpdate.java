// Stand-in for the obnofen map SDK's CameraUpdate (the SDK's map engine is not in the source): a move of the map's
// camera to a point and zoom.
package com.obnofen.api.maps;

import com.obnofen.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
