// Stand-in for the obnofen map SDK's KPolygonOptions (not in the source): a polygon's points and looks.
package com.obnofen.internal.maps.model;

import java.util.ArrayList;
import java.util.List;

public class KPolygonOptions {
	final List<KLatLng> latLngs = new ArrayList<KLatLng>();
	private float strokeWidth;
	private int strokeColor;
	private int fillColor;
	private float zIndex;
	private boolean visible = true;
	private boolean draggable;

	public KPolygonOptions(KPolygonOptions other) {
		latLngs.addAll(other.latLngs);
		strokeWidth = other.strokeWidth;
		strokeColor = other.strokeColor;
		fillColor = other.fillColor;
		zIndex = other.zIndex;
		visible = other.visible;
		draggable = other.draggable;
	}

	public KPolygonOptions add(KLatLng point) {
		latLngs.add(point);
		return this;
	}

	public KPolygonOptions addAll(List<KLatLng> points) {
		latLngs.addAll(points);
		return this;
	}

	public KPolygonOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public KPolygonOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public KPolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public KPolygonOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public List<KLatLng> getPoints() {
		return latLngs;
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

	public void releaseResource() {
		latLngs.clear();
	}
}
