/*
 * Polygon overlay that holds a private KPolygonOptions instance set through setPolygonOptions and
 * sends UPDATE_ALL after each change to fill, stroke or vertices. Hit testing passes the current
 * vertices to MapCore.isPtInPoly. It may also keep a reference to the public Polygon that wraps
 * it, cleared on remove.
 */
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.Polygon;
import com.obnofen.internal.mapcore.MapCore;

import java.util.ArrayList;
import java.util.List;

public class KPolygon extends KShapeOverlay{
	/**
	 * Only assigns an id; options stay null until setPolygonOptions, so getFillColor, getPoints,
	 * contains and the stroke accessors need that call first.
	 */
	public KPolygon() {
		setOverlayId(assignedId());
	}
	
	private KPolygonOptions options =null;

	private Polygon m_parent=null;
	public boolean contains(KLatLng point) {
		return MapCore.isPtInPoly(this.getPoints(), point);
	}

    /**
     * 获取填充颜色。
     *
     * @return 填充颜色
     */
	public int getFillColor() {
		return options.getFillColor();
	}

    /**
     * 设置结构属性。
     * @param options
     */
	public void setPolygonOptions(KPolygonOptions options) {
		// Stores a new options instance built from the argument, then applies visibility and
		// z-index through the base setters so the listener is told.
		this.options = new KPolygonOptions(options);
		
		setVisible(options.isVisible());
        setZIndex(options.getZIndex());
	}

    /**
     * 获取Polygon对象id值。
     *
     * @return id值
     */
	public String getId() {
		 return String.valueOf(getOverlayId());
	}

    /**
     * 获取此多边形的点集。
     *
     * @return 多边形点集
     */
	public List<KLatLng> getPoints() {
		return options.getPoints();
	}
	
    /**
     * 获取边线颜色。
     *
     * @return 边线颜色。
     */
	public int getStrokeColor() {
		return options.getStrokeColor();
	}

    /**
     * 获取线宽。
     *
     * @return 线宽大小
     */
	public float getStrokeWidth() {
		return options.getStrokeWidth();
	}

    /**
     * 设置填充颜色。
     *
     * @param color
     *            填充颜色
     */
	public void setFillColor(int color) {
		this.options.fillColor(color);
		firePropertyChange(KOverlay.UPDATE_ALL);
	}

    /**
     * 设置此多边形的点集。
     *
     * @param points
     *            多边形点集
     */
	public void setPoints(List<KLatLng> points) {
		// The points are copied before the list is cleared, so the polygon's own point list may be
		// passed here.
		List<KLatLng> src = new ArrayList<KLatLng>(points);
		// The internal latLngs list is cleared directly and each point is added back in order
		// through add.
		this.options.latLngs.clear();
		
		for(int i = 0; i< src.size(); i++){
			this.options.add(src.get(i));
		}
		
		firePropertyChange(KOverlay.UPDATE_ALL);
	}

    /**
     * 设置边线颜色。
     *
     * @param color 边线颜色
     */
	public void setStrokeColor(int color) {
         this.options.strokeColor(color);
		firePropertyChange(KOverlay.UPDATE_ALL);
	}

    /**
     * 设置线宽。
     *
     * @param width
     *            线宽大小
     */
	public void setStrokeWidth(float width) {
		 this.options.strokeWidth(width);
		firePropertyChange(KOverlay.UPDATE_ALL);
	}
	
	/** 返回多边形是否可拖拽。默认为false。 */
	public boolean isDraggable() {
		// Returns false when options were never set or have been released by remove.
		return ( null != options ? options.isDraggable() : false );
	}
	
	/**
	 * 设置多边形是否可拖拽。
	 * 
	 * @param draggable 是否可拖拽
	 */
	public void setDraggable(boolean draggable) {
		if(null != options)
			options.draggable(draggable);
	}
	
	
    /**
     * 删除多边形。
     */
	@Override
	public void remove() {
		// Options are released before the base remove notifies the listener, and the parent
		// reference is dropped too.
		if (null != options) {
			options.releaseResource();
			options = null;
		}
		m_parent = null;
        
		super.remove();
	}
	
	public void setParent(Polygon parent) {
		m_parent = parent;
	}
	
	public Polygon getParent() {
		return m_parent;
	}
	
	/**
	 * Shifts every vertex by latLng taken as a degree offset, e.g. offset (0.001, -0.002) moves
	 * vertex (30.0, 120.0) to (30.001, 119.998). The shifted vertices are built in a new list
	 * first, then swapped in, with no clamping or wraparound.
	 */
	public void move(KLatLng latLng) {
		if(null != latLng && null != this.options && null != options.getPoints()) {
			List<KLatLng> pts = options.getPoints();
			List<KLatLng> newPts = new ArrayList<KLatLng>(pts.size());
			for(int i=0; i<pts.size(); i++) {
				newPts.add(new KLatLng(pts.get(i).latitude + latLng.latitude, pts.get(i).longitude + latLng.longitude));
			}
			options.latLngs.clear();
			options.addAll(newPts);
			firePropertyChange(KOverlay.UPDATE_ALL);
		}
	}
	}
