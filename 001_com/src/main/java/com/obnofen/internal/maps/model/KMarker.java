/*
 * Marker overlay holding a private KMarkerOptions for icons, position, anchor, rotation and text,
 * plus an info-window flag and an attached object. Most setters first compare with the stored
 * value, and only then edit the options and notify the base class through the matching hook
 * (positionChanged, markerRotateAngleChanged, overlayImageChange, infoWindowContentChanged), so
 * repeated identical calls send no notification. A marker is placed either by geographic position
 * or by screen pixels; the options' gps flag records which one applies. Identity is the overlay id
 * given at construction.
 */
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 引用于Marker
 * 
 */
public class KMarker extends KInfoOverlay {
	
	private Marker parent = null;
	private KMarkerOptions markerOptions = null;
	private Object dataObject = null;
	private boolean bInfowindowVisible = false;

	public KMarker() {
		super();
		setOverlayId(assignedId());
		bitmapIndex = 0;
		markerOptions = new KMarkerOptions();
	}

	public void setMarkerOptions(KMarkerOptions markerOptions){
		// The copy keeps the caller's later edits out. Visibility and z-order go through this
		// class's overrides, so the z-order also reaches KOverlayManager.
		this.markerOptions = new KMarkerOptions(markerOptions);
		this.setVisible(markerOptions.isVisible());
		this.setZIndex(markerOptions.getZIndex());
	}
	
	/**
	 * 当前显示的图标序号
	 */
	private int bitmapIndex=0;
	
	/**
	 * 切换到下一个图标，到末尾后回到第一个
	 */
	public void changeIndex() {
		// With three icons the index runs 0, 1, 2 and then wraps from 3 back to 0; a property
		// change follows every step.
		bitmapIndex++;
		if(bitmapIndex>=markerOptions.getIcons().size()) {
			bitmapIndex=0;
		}
		this.firePropertyChange(-1);
	}

	/**
	 * 当前显示的图标序号
	 */
	public int getBitmapIndex() {
		return bitmapIndex;
	}
	
	public KMarkerOptions getMarkerOptions(){
		return this.markerOptions;
	}

	public void destroy() {
		this.remove();
	}

	public boolean equals(Object o){
		if(this == o){
			return true;
		}
		if(o == null){
			return false;
		}
		if(!(o instanceof KMarker)){
			return false;
		}
		final KMarker marker = (KMarker)o;
		if (getOverlayId() != marker.getOverlayId()) {
			return false;
		}
		return true;
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		ArrayList<BitmapDescriptor> bitmapDescriptors = markerOptions.getIcons();
		
		// With no icon list, a one-element list holding the single icon is returned, so callers
		// get a list either way.
		if (bitmapDescriptors == null) {
			bitmapDescriptors = new ArrayList<BitmapDescriptor>(1);
			bitmapDescriptors.add(markerOptions.getIcon());
		}
		return bitmapDescriptors;
	}

	public String getId() {
		return String.valueOf(getOverlayId());
	}

	public Object getObject() {
		return dataObject;
	}

	public int getPeriod() {
		return this.markerOptions.getPeriod();
	}

	public KLatLng getPosition() {
		return this.markerOptions.getPosition();
	}

	public float getRotateAngle() {
		return this.markerOptions.getRotateAngle();
	}

	public String getSnippet() {
		return this.markerOptions.getSnippet();
	}

	public String getTitle() {
		return this.markerOptions.getTitle();
	}

	public int hashCode() {
		return getOverlayId();
	}

	public void hideInfoWindow() {
		if (isVisible() && bInfowindowVisible) {
			bInfowindowVisible = false;
			super.infoWindowShowStatusChanged();
		}
	}

	@Override
	public void setZIndex(float index) {
		super.setZIndex(index);
		// Every z-index change is passed to KOverlayManager.updateTopIndex; setToTop takes its
		// value from the same manager's generateTopZIndex.
		KOverlayManager.getInstance().updateTopIndex(index);
	}

	public boolean isDraggable() {
		return this.markerOptions.isDraggable();
	}

	public boolean isFlat() {
		return this.markerOptions.isFlat();
	}

	public boolean isInfoWindowShown() {
		return bInfowindowVisible;
	}

	public boolean isPerspective() {
		return this.markerOptions.isPerspective();
	}

	public void remove() {
		// The info window is hidden first, then the icons are recycled and the options dropped,
		// before the base removal and the clearing of the data object and parent.
		this.hideInfoWindow();
		if (markerOptions!=null) {
			markerOptions.recycleIcon();
			markerOptions = null;
		}
		super.remove();
		dataObject = null;
		this.setParent(null);
	}
	
	public void setAnchor(float anchorU, float anchorV) {
		if (anchorU != markerOptions.getAnchorU() || anchorV != markerOptions.getAnchorV()) {
			markerOptions.anchor(anchorU,anchorV);
			firePropertyChange(-1);
		}
	}

	public float getAnchorU() {
		return this.markerOptions.getAnchorU();
	}

	public float getAnchorV() {
		return this.markerOptions.getAnchorV();
	}

	public void setDraggable(boolean draggable) {
		this.markerOptions.draggable(draggable);
	}

	public void setFlat(boolean flat) {
		if(markerOptions.isFlat() != flat){
			this.markerOptions.setFlat(flat);
			firePropertyChange(-1);
		}
	}
	
	public void setIcon(BitmapDescriptor bitmapDescriptor) {
		super.overlayImageRemove();
		markerOptions.icon(bitmapDescriptor);
		super.overlayImageChange();
	}

	public void setIcons(List<BitmapDescriptor> bitmapDescriptors) {
		super.overlayImageRemove();
		this.markerOptions.icons(bitmapDescriptors);
		super.overlayImageChange();
	}

	public void setObject(Object obj) {
		this.dataObject = obj;
	}

	public void setPeriod(int period) {
		if(this.markerOptions.getPeriod() != period){
			this.markerOptions.period(period);
			super.overlayImageChange();
		}
	}

	public void setPerspective(boolean perspective) {
		this.markerOptions.perspective(perspective);
		firePropertyChange(-1);
	}

	public void setPosition(KLatLng location) {
		// The gps flag is set before the comparison. A marker placed by pixels therefore returns
		// to geographic placement even when the position equals the stored one, but no
		// positionChanged is sent in that case.
		this.markerOptions.setGps(true);
		if (!this.markerOptions.getPosition().equals(location)) {
			this.markerOptions.position(location);
			positionChanged();
		}
	}
	
	public void setPositionByPixels(int x, int y) {
		// Updates when switching from geographic placement, or when either pixel coordinate
		// differs.
		if (this.markerOptions.isGps() || this.markerOptions.getX() != x || this.markerOptions.getY() != y) {
			this.markerOptions.setGps(false);
			this.markerOptions.setX(x);
			this.markerOptions.setY(y);
			super.positionChanged();
		}
	}

	public void setRotateAngle(float rotateAngle) {
		// Changes smaller than one degree are ignored: going from 10.0 to 10.6 does nothing, while
		// 11.0 stores and reports the new angle.
		if(Math.abs(rotateAngle - this.markerOptions.getRotateAngle()) >= 1.0){
			this.markerOptions.rotateAngle(rotateAngle);
			super.markerRotateAngleChanged();
		}
	}

	public void setSnippet(String s) {
		this.markerOptions.snippet(s);
		super.infoWindowContentChanged();
	}

	public void setTitle(String s) {
		this.markerOptions.title(s);
		super.infoWindowContentChanged();
	}

	public void setToTop() {
		KOverlayManager overLayMgr = KOverlayManager.getInstance();
		setZIndex(overLayMgr.generateTopZIndex());
	}

	public void setVisible(boolean b) {
		// Hiding must come first, because hideInfoWindow only acts while the marker is still
		// visible.
		if(!b && isInfoWindowShown()) {
			hideInfoWindow();
		}
		if(isVisible() != b){
			super.setVisible(b);
		}
	}

	public void showInfoWindow() {
		// The window opens only on a visible marker, and only the change from hidden to shown
		// fires infoWindowShowStatusChanged.
		if (isVisible() && !bInfowindowVisible) {
			bInfowindowVisible = true;
			super.infoWindowShowStatusChanged();
		}
	}

	public void setParent(Marker marker) {
		parent = marker;
	}

	public Marker getParent() {
		return parent;
	}

	public void stopAnimates() {
		if(markerOptions.isAnimatesDrop()) {
			super.stopMarkerAnimates();
		}
	}
}
