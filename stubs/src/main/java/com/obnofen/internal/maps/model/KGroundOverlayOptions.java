// Stand-in for the obnofen map SDK's KGroundOverlayOptions (not in the source): a ground overlay's picture and
// where it lies, by a point and size (metres) or by its bounds.
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.api.maps.model.LatLngBounds;

public class KGroundOverlayOptions {
	private BitmapDescriptor image;
	private KLatLng location;
	private float width;
	private float height;
	private LatLngBounds bounds;
	private float bearing;
	private float transparency;
	private float zIndex;
	private boolean visible = true;
	private boolean draggable;

	public KGroundOverlayOptions(KGroundOverlayOptions other) {
		image = other.image;
		location = other.location;
		width = other.width;
		height = other.height;
		bounds = other.bounds;
		bearing = other.bearing;
		transparency = other.transparency;
		zIndex = other.zIndex;
		visible = other.visible;
		draggable = other.draggable;
	}

	public KGroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public KGroundOverlayOptions position(KLatLng location, float width) {
		return position(location, width, height);
	}

	/** A point and size replace the bounds the overlay had. */
	public KGroundOverlayOptions position(KLatLng location, float width, float height) {
		this.location = location;
		this.width = width;
		this.height = height;
		this.bounds = null;
		return this;
	}

	/** Bounds place the overlay's middle at their middle. */
	public KGroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		this.location = new KLatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
				(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		return this;
	}

	public KGroundOverlayOptions bearing(float bearing) {
		this.bearing = bearing;
		return this;
	}

	public KGroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public KGroundOverlayOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public BitmapDescriptor getImage() {
		return image;
	}

	public KLatLng getLocation() {
		return location;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public float getBearing() {
		return bearing;
	}

	public float getTransparency() {
		return transparency;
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
		image = null;
	}
}
