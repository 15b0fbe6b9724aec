// Stand-in for the obnofen map SDK's KCircleOptions (not in the source): what a circle added to the map shows
// and where.
package com.obnofen.internal.maps.model;

public class KCircleOptions {
	private KLatLng center;
	private double radius;
	private float strokeWidth;
	private int strokeColor;
	private int fillColor;
	private float zIndex;
	private boolean visible = true;
	private boolean draggable;

	public KCircleOptions() {
	}

	public KCircleOptions(KCircleOptions other) {
		center = other.center;
		radius = other.radius;
		strokeWidth = other.strokeWidth;
		strokeColor = other.strokeColor;
		fillColor = other.fillColor;
		zIndex = other.zIndex;
		visible = other.visible;
		draggable = other.draggable;
	}

	public KCircleOptions center(KLatLng center) {
		this.center = center;
		return this;
	}

	public KCircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public KCircleOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public KCircleOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public KCircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public KCircleOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public KCircleOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public KCircleOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public KLatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getFillColor() {
		return fillColor;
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

	/** Circles are drawn with a solid edge. */
	public boolean isDottedLine() {
		return false;
	}

	public void releaseResource() {
		center = null;
	}
}
