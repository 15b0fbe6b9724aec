/*
 * Extends the engine's custom map annotation so that each annotation can hold a reference back to
 * the Marker it draws. The two constructors pass their arguments straight to the superclass, and
 * the Marker is attached afterwards through setMarker.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.Vector2DF;
import com.mapbar.mapdal.NdsPoint;

@SuppressWarnings("JniMissingFunction")
public class TransferAnnotation extends CustomAnnotation {
    private Marker mMarker;

    public Marker getMarker() {
        return mMarker;
    }

    public void setMarker(Marker marker) {
        this.mMarker = marker;
    }

    public TransferAnnotation(int layer, Point gp, int anchor,
                              Vector2DF anchorP, Bitmap bitmap) {
        super(layer, gp, anchor, anchorP, bitmap);
    }

    public TransferAnnotation(int layer, NdsPoint ndsPoint, int anchor,
                              Vector2DF anchorP, Bitmap bitmap) {
        super(layer, ndsPoint, anchor, anchorP, bitmap);
    }

}
