// Stand-in for the obnofen map SDK's KPoi (not in the source): a place picked on the map, its point and name.
package com.obnofen.internal.maps.model;

public class KPoi {
	private KLatLng coordinate;
	private String name;

	public void SetCoordnate(KLatLng coordinate) {
		this.coordinate = coordinate;
	}

	public void SetName(String name) {
		this.name = name;
	}
}
