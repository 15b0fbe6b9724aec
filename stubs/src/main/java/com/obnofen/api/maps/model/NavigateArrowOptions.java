// Stand-in for the obnofen map SDK's NavigateArrowOptions (not in the source): the public side of a navigation
// arrow's options, read by the internal KNavigateArrowOptions.
package com.obnofen.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class NavigateArrowOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color;
	private float width;
	private float zIndex;
	private boolean visible = true;

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public float getZIndex() {
		return zIndex;
	}

	public boolean isVisible() {
		return visible;
	}
}
