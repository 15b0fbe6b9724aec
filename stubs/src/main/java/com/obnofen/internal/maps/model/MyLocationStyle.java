// Stand-in for the obnofen map SDK's MyLocationStyle (not in the source): how the user's location is drawn, its
// icon, anchor and accuracy circle.
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.BitmapDescriptor;

public class MyLocationStyle {
	private BitmapDescriptor myLocationIcon;
	private float anchorU;
	private float anchorV;
	private int radiusFillColor;
	private int strokeColor;
	private float strokeWidth;

	public BitmapDescriptor getMyLocationIcon() {
		return myLocationIcon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
}
