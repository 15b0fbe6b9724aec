/*
 * Mass-point overlay that keeps its own options instance and turns each colour, radius or point
 * change into a listener notification through KOverlay. It takes a fresh id at construction and
 * applies visibility and z-index through the base setters, which notify only if a listener is
 * already registered. After remove the options are dropped, so setters do nothing and getters
 * return blue, radius 5 and null points.
 */
package com.obnofen.internal.maps.model;

import android.graphics.Color;

import com.obnofen.api.maps.model.LatLng;

import java.util.List;

/**
 * 海量点功能。
 */
public class KOverlayPoints extends KShapeOverlay {
	
	KOverlayPointsOptions m_options;
	
	public KOverlayPoints(KOverlayPointsOptions options) {
		setOverlayId(assignedId());
        // Stores a new options instance built from the argument rather than the argument itself.
        m_options = new KOverlayPointsOptions(options);

        setVisible(options.isVisible());
        setZIndex(options.getZIndex());
	}

    /**
     * 设置海量点覆盖物颜色。
     * 
     * @param color
     *            颜色。合法值由alpha（透明度）、red（红）、green（绿）、blue（蓝）构成，按照AARRGGBB配置，如#FF00FF00。
     */
	public void setColor(int color) {
		if (null != m_options) {
	        m_options.color(color);
	
	        // Colour and radius changes send UPDATE_ALL, while adding a point sends only
	        // UPDATE_ADD_POINT.
	        firePropertyChange(KOverlay.UPDATE_ALL);
		}
	}
    
    /**
     * 设置海量点覆盖物半径。
     * 
     * @param r
     *            半径
     */
	public void setRadius(float r) {
        if (null != m_options) {
	        m_options.radius(r);
	
	        firePropertyChange(KOverlay.UPDATE_ALL);
        }
	}

    /**
     * 向海量点覆盖物添加地理经纬度。
     * 
     * @param point
     *            点
     */
	public void addPoint(LatLng point) {
		if(null != m_options) {
			m_options.addPoint(point);
			
			firePropertyChange(KOverlay.UPDATE_ADD_POINT);
		}
	}

	/**
	 * @return 颜色。
	 */
	public int getColor() {
		return ( null != m_options ? m_options.getColor() : Color.BLUE );
	}

	/**
	 * Get overlay points' radius.
	 */
	public float getRadius() {
		return ( null != m_options ? m_options.getRadius() : 5.0f);
	}

	/**
	 * Get overlay points latitude and longitude.
	 */
	public List<LatLng> getPoints() {
		return ( null != m_options ? m_options.getPoints() : null );
	}

	/**
     * 获取海量点id值。
     * 
     * @return id值
     */
	public String getId() {
		// The id string is the decimal form of the integer overlay id.
		return String.valueOf(getOverlayId());
	}
	
    /**
     * 删除海量点。
     */
	@Override
	public void remove() {
		// Options are released before the base remove, so the listener hears of the removal after
		// this overlay's data is gone.
		if (null != m_options) {
			m_options.clear();
			m_options = null;
		}
        
		super.remove();
	}
}
