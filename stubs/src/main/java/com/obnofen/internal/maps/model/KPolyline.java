// Stand-in for the obnofen map SDK's KPolyline (not in the source): a polyline on the map, moved as a whole
// when it is dragged.
package com.obnofen.internal.maps.model;

import java.util.List;

public class KPolyline extends KShapeOverlay {
	private final KPolylineOptions options = new KPolylineOptions();

	public boolean isDraggable() {
		return options.isDraggable();
	}

	public void move(KLatLng offset) {
		List<KLatLng> points = options.getPoints();
		for (int i = 0; i < points.size(); i++) {
			KLatLng point = points.get(i);
			points.set(i, new KLatLng(point.latitude + offset.latitude, point.longitude + offset.longitude));
		}
		firePropertyChange(KOverlay.UPDATE_ALL);
	}
}
