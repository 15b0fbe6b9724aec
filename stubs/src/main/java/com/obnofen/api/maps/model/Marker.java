// Stand-in for the obnofen map SDK's Marker (not in the source): the public side of a marker on the map, the
// first commit's KMarker, which names it as its parent.
package com.obnofen.api.maps.model;

import com.obnofen.internal.maps.model.KMarker;

public class Marker {
	private final KMarker marker;

	public Marker(KMarker marker) {
		this.marker = marker;
		marker.setParent(this);
	}

	public String getTitle() {
		return marker.getTitle();
	}

	public void remove() {
		marker.remove();
	}

	public void showInfoWindow() {
		marker.showInfoWindow();
	}
}
