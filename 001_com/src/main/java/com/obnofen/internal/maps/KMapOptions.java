/*
 * Chainable map options. The map type goes straight to the MapCore theme setting, while compass,
 * gesture, control and logo options delegate to a KUiSettings supplied through setUiSettings.
 * Every delegating method dereferences uiSettings, so setUiSettings must be called first, which
 * KMapView does during init. Camera and z-order options are accepted but not stored, and their
 * getters return fixed values.
 */
package com.obnofen.internal.maps;

import com.obnofen.internal.mapcore.KFloat;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KCameraPosition;

public class KMapOptions {
	
	/**
	 * Null until setUiSettings is called.
	 */
	private KUiSettings uiSettings;
	
	/**
	* 修改地图类型
	* 
	* @param nMapType  参考MapCore.java
	* @return
	*/
	public KMapOptions mapType(int nMapType) {
		// The value goes to MapCore at once and is not kept in this object.
		MapCore.SetConfiguration(MapCore.NE_MapParam_Object.NE_Map_Theme,nMapType);
		return this;
	}
	
	public int getMapType(){
		
		KFloat mapType = new KFloat(0.0f);
		// The engine reports the theme as a float, which is truncated to int; 2.0 gives 2.
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_Theme.value(),mapType);
		
		return (int)mapType.FloatVal();
	}
	
	
	/**
	 * The given camera position is not applied.
	 * 
	 * @see #getCamera()
	 */
	public KMapOptions camera(KCameraPosition position){
		return this;
	}

	/**
	 * @return always null.
	 * @see #camera(KCameraPosition)
	 */
	public  KCameraPosition getCamera(){
		return null;
	}

	/**
	 * Sets the enabled status of the compass.
	 *
	 * @see #getCompassEnabled()
	 */
	public  KMapOptions compassEnabled(boolean enabled){
		uiSettings.setCompassEnabled(enabled);
		return this;
	}


	/**
	 * Returns the enabled status of the compass.
	 * @see #compassEnabled(boolean)
	 */
	public  boolean getCompassEnabled(){
		return uiSettings.isCompassEnabled();
	}

	public  KMapOptions scrollGesturesEnabled(boolean enabled){
		uiSettings.setScrollGesturesEnabled(enabled);
		return this;
	}
	
	public  boolean getScrollGesturesEnabled(){
		return uiSettings.isScrollGesturesEnabled();
	}
	
	public  KMapOptions zoomControlsEnabled(boolean enabled){
		uiSettings.setZoomControlsEnabled(enabled);
		return this;
	}


	public  boolean getZoomControlsEnabled(){
		return uiSettings.isZoomControlsEnabled();
	}
	
	public  KMapOptions scaleControlsEnabled(boolean enabled){
		uiSettings.setScaleControlsEnabled(enabled);
		return this;
	}


	public  boolean getScaleControlsEnabled(){
		return uiSettings.isScaleControlsEnabled();
	}

	
	public  KMapOptions rotateGesturesEnabled(boolean enabled){
		uiSettings.setRotateGesturesEnabled(enabled);
		return this;
	}


	
	public  boolean getRotateGesturesEnabled(){
		return uiSettings.isRotateGesturesEnabled();
	}

	
	public  KMapOptions zoomGesturesEnabled(boolean enabled){
		uiSettings.setZoomGesturesEnabled(enabled);
		return this;
	}


	public  boolean getZoomGesturesEnabled(){
		return uiSettings.isZoomGesturesEnabled();
	}

	
	public  KMapOptions tiltGesturesEnabled(boolean enabled){
		uiSettings.setTiltGesturesEnabled(enabled);
		return this;
	}
	
	public  boolean getTiltGesturesEnabled(){
		return uiSettings.isTiltGesturesEnabled();
	}
	
	  /**
     * Set the position of the siteLogo
     */
    public KMapOptions logoPosition(int position) {
        uiSettings.setLogoPosition(position);
        return this;
    }

    /**
     * Return the position of the siteLogo
     */
    public  int getLogoPosition() {
        return uiSettings.getLogoPosition();
    }
	
    public  KMapOptions zOrderOnTop(boolean top){
		return this;
	}
	
	public  boolean getZOrderOnTop(){
		// Always false, matching zOrderOnTop, which ignores its argument.
		return false;
	}
	
	public void setUiSettings(KUiSettings settings){
		this.uiSettings = settings;
	}

	/**
	 * Reads the combined gesture state from KUiSettings; this class has no matching setter.
	 */
	public boolean getAllGesturesEnabled() {
		return uiSettings.getAllGesturesEnabled();
	}	

}
