/*
 * Holds the map's UI options in two ways: gesture switches (rotate, scroll, tilt, zoom, plus an
 * all-gestures flag) live only in this object's fields, while compass, logo, scale-control and
 * zoom-control settings are read from and written straight to the attached KMapWidgetView. A view
 * must be attached through setMapWidgetView or setOperationView before the delegating methods are
 * used. Only the logo-position and compass getters fall back, to 0 and false, when no view is set.
 */
package com.obnofen.internal.maps;

public class KUiSettings {

	private KMapWidgetView mapWidgetView;

	/**
	 * Gesture flags start true and are plain values; setting them changes nothing on the view, so
	 * code that applies gestures has to read these getters.
	 */
	private boolean rotateGestureEnable = true;
	private boolean scollGestureEnable = true;
	private boolean tiltGesturesEnable = true;
	private boolean zoomGestureEnable = true;
	private boolean allGestureEnable = true;//默认全部可用
	
	public KMapWidgetView getMapWidgetView() {
		return mapWidgetView;
	}

	public void setMapWidgetView(KMapWidgetView mapWidgetView) {
		this.mapWidgetView = mapWidgetView;
	}

	/**
	 * Package-private twin of setMapWidgetView, so code in this package can attach the view
	 * without the public setter.
	 */
	void setOperationView(KMapWidgetView mapWidgetView) {
		this.mapWidgetView = mapWidgetView;
	}

	public int getLogoPosition() {
		return mapWidgetView != null ? mapWidgetView.getLogoPos() : 0;
	}

	public boolean isCompassEnabled() {
		return mapWidgetView != null ? mapWidgetView.isCompassEnabled() : false;
	}

	public boolean isRotateGesturesEnabled() {
		return rotateGestureEnable;
	}

	public boolean isScaleControlsEnabled() {
		return mapWidgetView.isScaleControlEnable();
	}

	public boolean isScrollGesturesEnabled() {
		return scollGestureEnable;
	}

	public boolean isTiltGesturesEnabled() {
		return tiltGesturesEnable;
	}

	public boolean isZoomControlsEnabled() {
		return mapWidgetView.isZoomControlEnable();
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGestureEnable;
	}
	
	public boolean getAllGesturesEnabled() {
		return allGestureEnable;
	}

	public void setCompassEnabled(boolean enable) {
		mapWidgetView.setCompassEnabled(enable);
	}

	public void setLogoPosition(int logoPos) {
		mapWidgetView.setLogoPos(logoPos);
	}
	
	public int getZoomPosition(){
		return mapWidgetView.getZoomPos();
	}
	

	public void setMyLogoEnabled(boolean enable) {
		mapWidgetView.setLogoEnable(enable);
	}

	public void setRotateGesturesEnabled(boolean enable) {
		rotateGestureEnable = enable;
	}

	public void setScaleControlsEnabled(boolean enable) {
		mapWidgetView.setScaleControlsEnabled(enable);
	}

	public void setScrollGesturesEnabled(boolean enable) {
		scollGestureEnable = enable;
	}

	public void setTiltGesturesEnabled(boolean enable) {
		tiltGesturesEnable = enable;
	}

	public void setZoomControlsEnabled(boolean enable) {
		mapWidgetView.setZoomControlEnable(enable);
	}

	public void setZoomGesturesEnabled(boolean enable) {
		zoomGestureEnable = enable;
	}

	public void setZoomPosition(int position) {
		mapWidgetView.setzoomPos(position);

	}

}
