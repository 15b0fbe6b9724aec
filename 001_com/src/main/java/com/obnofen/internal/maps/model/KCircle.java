/*
 * Circle overlay that keeps its own copy of KCircleOptions and reads every shape property from it.
 * Each setter edits that copy and then calls firePropertyChange so the base overlay can react.
 * Identity is the overlay id assigned in the constructor, used by getId, equals and hashCode.
 * remove releases the options and the parent link before the base removal; after that, only
 * isDraggable, setDraggable and move check for missing options.
 */
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.Circle;
import com.obnofen.internal.maps.KMapUtils;

/**
 * 引用于Circle
 *
 */
public class KCircle extends KShapeOverlay {

	private KCircleOptions circleOptions = null;
	private Circle m_parent = null;
	
	public KCircle() {
		super();
		setOverlayId(assignedId());
	}

	public void setCircleOptions(KCircleOptions circleOptions) {
		// Copying keeps later edits to the caller's options from changing this circle; visibility
		// and z-order are pushed into the base overlay from the copy.
		this.circleOptions = new KCircleOptions(circleOptions);
		this.setVisible(this.circleOptions.isVisible());
		this.setZIndex(this.circleOptions.getZIndex());
	}

	public boolean contains(KLatLng point) {
		// A point is inside when its distance to the center is strictly below the radius. For
		// non-negative doubles the raw bit patterns order the same way as the values, so 99.5
		// against a radius of 100 is inside and exactly 100 is not.
		return (Double.doubleToLongBits(KMapUtils.calculateLineDistance(point, getCenter())) < Double.doubleToLongBits(getRadius()));
	}

	public KLatLng getCenter() {
		return new KLatLng(circleOptions.getCenter());
	}

	public boolean isDottedLine() {
		return circleOptions.isDottedLine();
	}

	public int getFillColor() {
		return circleOptions.getFillColor();
	}

	public String getId() {
		return String.valueOf(getOverlayId());
	}

	public double getRadius() {
		return circleOptions.getRadius();
	}

	public int getStrokeColor() {
		return circleOptions.getStrokeColor();
	}

	public float getStrokeWidth() {
		return circleOptions.getStrokeWidth();
	}

	public void setStrokeWidth(float width) {
		this.circleOptions.strokeWidth(width);
		firePropertyChange(-1);
	}

	public int hashCode() {
		return getOverlayId();
	}

	public boolean equals(Object o){

		if(o != null && (o instanceof KCircle)){
			if(((KCircle) o).getOverlayId() == this.getOverlayId())
				return true;
		}
		return false;
	}
	
	public void setCenter(KLatLng latlng) {
		this.circleOptions.center(latlng);
		// Moving the center reports code 2, while the other setters report -1.
		firePropertyChange(2);
	}

	public void setFillColor(int color) {
		this.circleOptions.fillColor(color);
		firePropertyChange(-1);
	}

	public void setRadius(double radius) {
		this.circleOptions.radius(radius);
		firePropertyChange(-1);
	}

	public void setStrokeColor(int color) {
		this.circleOptions.strokeColor(color);
		firePropertyChange(-1);
	}

	public boolean isDraggable() {
		return circleOptions != null ? circleOptions.isDraggable():false;
	}

	public void setDraggable(boolean draggable) {
		if (circleOptions != null) {
			circleOptions.draggable(draggable);
		}
	}

	public void remove() {
		if(circleOptions != null) {
			circleOptions.releaseResource();
			circleOptions = null;
		}
		m_parent = null;
		super.remove();
	}

	public void setParent(Circle circle) {
		m_parent = circle;
	}

	public Circle getParent() {
		return m_parent;
	}

	public void move(KLatLng offset) {
		if(offset == null)
			return;
		if(circleOptions == null)
			return;
		if(circleOptions.getCenter() == null)
			return;
		KLatLng coordinate = circleOptions.getCenter();
		// For example, a center of (30.0, 120.0) with an offset of (0.5, -1.0) becomes (30.5,
		// 119.0).
		circleOptions.center(new KLatLng(coordinate.latitude + offset.latitude, coordinate.longitude + offset.longitude));
		firePropertyChange(-1);
	}
}
