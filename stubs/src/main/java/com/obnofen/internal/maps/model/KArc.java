// Stand-in for the obnofen map SDK's KArc (not in the source): an arc through three points, moved as a whole
// when it is dragged.
package com.obnofen.internal.maps.model;

public class KArc extends KShapeOverlay {
	private final KArcOptions options = new KArcOptions();

	public boolean isDraggable() {
		return options.isDraggable();
	}

	public void move(KLatLng offset) {
		if (offset == null || options.getStart() == null) {
			return;
		}
		options.points(shift(options.getStart(), offset), shift(options.getPassed(), offset),
				shift(options.getEnd(), offset));
		firePropertyChange(KOverlay.UPDATE_ALL);
	}

	private static KLatLng shift(KLatLng point, KLatLng offset) {
		return new KLatLng(point.latitude + offset.latitude, point.longitude + offset.longitude);
	}
}
