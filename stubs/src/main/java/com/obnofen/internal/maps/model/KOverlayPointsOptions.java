// Stand-in for the obnofen map SDK's KOverlayPointsOptions (not in the source): a set of points drawn as dots,
// their colour and radius.
package com.obnofen.internal.maps.model;

import android.graphics.Color;

import com.obnofen.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class KOverlayPointsOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color = Color.BLUE;
	private float radius = 5.0f;
	private float zIndex;
	private boolean visible = true;

	public KOverlayPointsOptions(KOverlayPointsOptions other) {
		points.addAll(other.points);
		color = other.color;
		radius = other.radius;
		zIndex = other.zIndex;
		visible = other.visible;
	}

	public KOverlayPointsOptions color(int color) {
		this.color = color;
		return this;
	}

	public KOverlayPointsOptions radius(float radius) {
		this.radius = radius;
		return this;
	}

	public void addPoint(LatLng point) {
		points.add(point);
	}

	public int getColor() {
		return color;
	}

	public float getRadius() {
		return radius;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getZIndex() {
		return zIndex;
	}

	public boolean isVisible() {
		return visible;
	}

	public void clear() {
		points.clear();
	}
}
