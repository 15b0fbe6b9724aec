// Stand-in for the obnofen map SDK's MarkerOptions (not in the source): what a marker added to the map shows and
// where; the first commit's KMarkerOptions reads it when Map adds the marker.
package com.obnofen.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class MarkerOptions {
	private LatLng position;
	private String title;
	private String snippet;
	private final List<BitmapDescriptor> icons = new ArrayList<>();
	private float anchorU = 0.5f;
	private float anchorV = 1f;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons.clear();
		icons.add(icon);
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public List<BitmapDescriptor> getIcons() {
		return icons;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public boolean isDraggable() {
		return false;
	}

	public boolean isFlat() {
		return false;
	}

	public boolean isAnimatesDrop() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}

	public int getPeriod() {
		return 0;
	}

	public int getInfoWindowOffsetX() {
		return 0;
	}

	public int getInfoWindowOffsetY() {
		return 0;
	}

	public float getZIndex() {
		return 0;
	}

	public float getRotateAngle() {
		return 0;
	}
}
