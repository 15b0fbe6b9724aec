// Stand-in for the obnofen map SDK's ArcOptions (not in the source): the public side of an arc's options, read by
// the internal KArcOptions.
package com.obnofen.api.maps.model;

public class ArcOptions {
	private LatLng start;
	private LatLng passed;
	private LatLng end;
	private int strokeColor;
	private float strokeWidth;
	private float zIndex;
	private boolean visible = true;
	private boolean draggable;

	public LatLng getStart() {
		return start;
	}

	public LatLng getPassed() {
		return passed;
	}

	public LatLng getEnd() {
		return end;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getZIndex() {
		return zIndex;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isDraggable() {
		return draggable;
	}
}
