/*
 * Ground-image overlay that stores a private copy of KGroundOverlayOptions and delegates image,
 * position, bounds, size, bearing and transparency to it. Changes are announced to the base
 * overlay. Image swaps go through overlayImageRemove and then overlayImageChange; geometry and
 * appearance changes go through firePropertyChange. Identity is the overlay id assigned in the
 * constructor.
 */
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.api.maps.model.GroundOverlay;
import com.obnofen.api.maps.model.LatLng;
import com.obnofen.api.maps.model.LatLngBounds;

/**
 * 引用于GroundOverlay
 * 
 */
public class KGroundOverlay extends KShapeOverlay {

	private KGroundOverlayOptions options = null;

	private GroundOverlay m_parent = null;

	public KGroundOverlay() {
		super();
		setOverlayId(assignedId());
	}
	
	public void setGroundOverlayOptions(KGroundOverlayOptions options) {
		this.options = new KGroundOverlayOptions(options);
		this.setVisible(options.isVisible());
		this.setZIndex(options.getZIndex());
	}

	public KGroundOverlayOptions getOptions() {
		return options;
	}

	public String getId() {
		return String.valueOf(getOverlayId());
	}

	public void setImage(BitmapDescriptor image) {
		// Order matters here: the current image is removed while the options still hold it, and
		// the change is announced only after the new image is stored.
		super.overlayImageRemove();
		options.image(image);
		super.overlayImageChange();
	}

	public BitmapDescriptor getImage() {
		return options.getImage();
	}
	
	public void setPosition(KLatLng location) {
		// Width and height are carried over, so only the location changes.
		options.position(location, options.getWidth(), options
						.getHeight());
		firePropertyChange(2);
	}

	public LatLngBounds getBounds() {
		return options.getBounds();
	}
	
	public void setPositionFromBounds(LatLngBounds bounds) {
		// Bounds equal to the stored ones are skipped, so re-applying the same bounds fires no
		// change.
		if(bounds != null && !bounds.equals(options.getBounds())) {
		options.positionFromBounds(bounds);
		firePropertyChange(-1);
	}
	}

	public float getWidth() {
		return options.getWidth();
	}

	public float getHeight() {
		return options.getHeight();
	}

	public void setDimensions(float width) {
		options.position(options.getLocation(), width);
	}
	
	public void setDimensions(float width, float height) {
		options.position(options.getLocation(), width,
						height);
	}
	
	public float getBearing() {
		return options.getBearing();
	}

	public void setBearing(float bearing) {
		options.bearing(bearing);
		firePropertyChange(-1);
	}
	
	public float getTransparency() {
		return options.getTransparency();
	}
	
	public KLatLng getPosition() {
		return options.getLocation();
	}
	
	public void setTransparency(float transparency) {
		options.transparency(transparency);
		firePropertyChange(-1);
	}
	
	public boolean isDraggable() {
		return options != null ? options.isDraggable() : false;
	}
	
	public void setDraggable(boolean draggable) {
		if(options != null)
			options.draggable(draggable);
	}
	
	public void remove() {
		// Options are released before the parent link and the base removal; afterwards only
		// isDraggable, setDraggable and move check for missing options.
		if(options != null) {
			options.releaseResource();
			options = null;
		}
		m_parent = null;
		super.remove();
	}

	public void setParent(GroundOverlay groundOverlay) {
		m_parent = groundOverlay;
	}

	public GroundOverlay getParent() {
		return m_parent;
	}

	public void move(KLatLng offset) {
		if(offset == null)
			return;
		if(options == null)
			return;
		if(options.getBounds() == null)
			return;
		LatLngBounds bounds = options.getBounds();
		// Both corners shift by the same offset, which keeps the overlay's size in degrees. For
		// example, corners (11, 22) and (10, 20) moved by (0.5, -1) become (11.5, 21) and (10.5,
		// 19).
		LatLng northeast = new LatLng(bounds.northeast.latitude + offset.latitude, bounds.northeast.longitude + offset.longitude);
		LatLng southwest = new LatLng(bounds.southwest.latitude + offset.latitude, bounds.southwest.longitude + offset.longitude);
		options.positionFromBounds(new LatLngBounds(northeast, southwest));
		firePropertyChange(-1);
	}
	
	
}
