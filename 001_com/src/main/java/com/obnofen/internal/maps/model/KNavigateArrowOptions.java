/*
 * Holds the style and point list for a navigation arrow overlay, built from the public
 * NavigateArrowOptions, copied from another instance, or set up through chained setters that each
 * return this. The public options carry a single colour, which fills both the side and the top
 * colour. Points are kept as KLatLng in one list: add appends to it and addAll replaces its
 * contents.
 */
package com.obnofen.internal.maps.model;

import android.graphics.Color;

import com.obnofen.api.maps.model.LatLng;
import com.obnofen.api.maps.model.NavigateArrowOptions;

import java.util.ArrayList;
import java.util.List;

public class KNavigateArrowOptions {
	private int sideColor = Color.BLACK;
	private int topColor = Color.BLACK;
	private float width = 10.0f;
	private float zindex = 0.0f;
	private boolean bVisible = true;
	private List<KLatLng> points=new ArrayList<KLatLng>();

	public KNavigateArrowOptions () { }
	
	/**
	 * Both sideColor and topColor take the one colour of the public options, and each LatLng
	 * becomes a new KLatLng with the same latitude and longitude.
	 */
	public KNavigateArrowOptions(NavigateArrowOptions options) {
		sideColor = options.getColor();
		topColor = options.getColor();
		width = options.getWidth();
		zindex = options.getZIndex();
		bVisible = options.isVisible();

		for(LatLng pt: options.getPoints()) {
			points.add(new KLatLng(pt.latitude, pt.longitude));
		}

	}
	/**
	 * The copy gets its own list, with one new KLatLng built from each source point in the same
	 * order.
	 */
	public KNavigateArrowOptions(KNavigateArrowOptions options) {
		sideColor = options.sideColor;
		topColor = options.topColor;
		width = options.width;
		zindex = options.zindex;
		bVisible = options.bVisible;
		for(int i=0; i<options.points.size(); i++) {
			points.add(new KLatLng(options.points.get(i)));
		}
	}
	public int getSideColor() {
		return sideColor;
	}

	public int getTopColor() {
		return topColor;
	}

	public float getWidth() {
		return width;
	}

	public float getZIndex() {
		return zindex;
	}

	public boolean isVisible() {
		return bVisible;
	}

	/**
	 * Appends in argument order and keeps the existing points, unlike addAll.
	 */
	public KNavigateArrowOptions add(KLatLng... points) {
		for(int i=0; i<points.length; i++) {
			this.points.add(points[i]);
		}
		return this;
	}

	public KNavigateArrowOptions add(KLatLng point) {
		this.points.add(point);
		return this;
	}

	/**
	 * Clears the current points first, so this replaces the list rather than extending it.
	 */
	public KNavigateArrowOptions addAll(Iterable<KLatLng> points) {
		this.points.clear();
		for(KLatLng pt: points) {
			this.points.add(pt);
		}
		return this;
	}

	/**
	 * Returns the internal list itself, so a caller that changes it changes these options.
	 */
	public List<KLatLng> getPoints() {
		return points;
	}

	public KNavigateArrowOptions sideColor(int color) {
		this.sideColor = color;
		return this;
	}

	public KNavigateArrowOptions topColor(int color) {
		this.topColor = color;
		return this;
	}

	public KNavigateArrowOptions width(float width) {
		this.width = width;
		return this;
	}

	public int getColor() {
		return 0;
	}

	public KNavigateArrowOptions color(int color) {
		return null;
	}

	public KNavigateArrowOptions visible(boolean v) {
		this.bVisible = v;
		return this;
	}

	public KNavigateArrowOptions zIndex(float zindex) {
		this.zindex = zindex;
		return this;
	}
	
	/**
	 * Afterwards the points list is null, so add, addAll, getPoints users and the copy constructor
	 * must not be used on this instance.
	 */
	void releaseResource() {
		points.clear();
		points = null;
	}
}
