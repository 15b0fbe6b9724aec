/*
 * Describes an arc as three points kept in fixed order in one list (index 0 start, 1 the point
 * passed through, 2 end), plus stroke color, width, visibility, drag and z-order settings, with
 * fluent setters that return this. Instances are built empty, copied deeply from another
 * KArcOptions, or converted from the public ArcOptions. The point getters hand back copies rather
 * than the stored objects. releaseResource empties and drops the list, after which points() leaves
 * the object unchanged.
 */
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.ArcOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 引用于ArcOptions
 * 
 * 
 */
public class KArcOptions {

	/** 弧形的锚点点, GPS坐标下*/
	private List<KLatLng> points;

	/** 弧形的线颜色**/
	private int strokeColor = 0xFF000000;

	/** 弧形的线宽，单位像素**/
	private float strokeWidth = 10.0f;

	/** 是否可见**/
	private boolean bVisible = false;

	/** 是否可拖动标志**/
	private boolean draggable = false;

	/** 显示层级**/
	private float zindex = 0.0f;

	/**
	 * 实例化一个弧形对象
	 */

	public KArcOptions() {
		points = new ArrayList<KLatLng>();
	}

	public KArcOptions(KArcOptions o) {
		this.strokeColor = o.strokeColor;
		this.strokeWidth = o.strokeWidth;
		this.draggable = o.draggable;
		this.zindex = o.zindex;
		this.bVisible = o.bVisible;
		points = new ArrayList<KLatLng>();
		// Each point is copied, so later edits to either object's points don't reach the other.
		for(int i=0; i<o.points.size(); i++) {
			points.add(new KLatLng(o.points.get(i)));
		}
	}

	public KArcOptions(ArcOptions options) {
		this.strokeColor = options.getStrokeColor();
		this.strokeWidth = options.getStrokeWidth();
		this.draggable = options.isDraggable();
		this.zindex = options.getZIndex();
		this.bVisible = options.isVisible();
		points = new ArrayList<KLatLng>();
		points.clear();
		// This order (start, passed, end) is the one getStart, getPassed and getEnd rely on.
		points.add(new KLatLng(options.getStart().latitude, options.getStart().longitude));
		points.add(new KLatLng(options.getPassed().latitude, options.getPassed().longitude));
		points.add(new KLatLng(options.getEnd().latitude, options.getEnd().longitude));
	}

	public KLatLng getStart() {
		// The size checks make a short list yield null instead of throwing; with only two points,
		// getEnd returns null while getPassed still returns a copy of index 1.
		if(points.size() > 0) {
			return new KLatLng(points.get(0));
		}
		return null;

	}

	public KLatLng getPassed() {
		if(points.size() > 1) {
			return new KLatLng(points.get(1));
		}
		return null;
	}

	public KLatLng getEnd() {
		if(points.size() > 2) {
			return new KLatLng(points.get(2));
		}
		return null;
	}

	/**
	 * 返回弧形的线颜色
	 * 
	 * @return int类型，表示弧形的线颜色
	 */
	public int getStrokeColor() {
		return strokeColor;
	}

	/**
	 * 返回弧形的线宽，单位像素
	 * 
	 * @return float类型，表示弧形的线宽
	 */
	public float getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * 返回弧形的层级
	 * 
	 * @return float类型，表示弧形的层级
	 */
	public float getZIndex() {
		return zindex;
	}

	/**
	 * 返回弧形的可见性
	 * 
	 * @return boolean类型，表示弧形是否可见
	 */
	public boolean isVisible() {
		return bVisible;
	}

	/**
	 * 设置弧形的起点、途经点、终点
	 * 
	 * @param start
	 *            表示弧形的起点
	 * @param passed
	 *            表示弧形的途径点
	 * @param end
	 *            表示弧形的终点
	 * 
	 * @return 弧形本身
	 */

	public KArcOptions points(KLatLng start, KLatLng passed, KLatLng end) {
		// The list is null only after releaseResource; existing points are replaced, not appended,
		// so the list ends with exactly three entries.
		if(points != null) {
			points.clear();
			points.add(new KLatLng(start));
			points.add(new KLatLng(passed));
			points.add(new KLatLng(end));
		}
		return this;
	}

	/**
	 * Unlike the point getters, this returns the live list, so changes made through it alter this
	 * arc.
	 */
	public List<KLatLng> getPoints() {
		return points;
	}

	/**
	 * 指定弧形的颜色
	 * 
	 * @param color
	 *            弧形边的颜色值
	 * 
	 * @return 弧形本身
	 */
	public KArcOptions strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	/**
	 * 指定所画弧形的边宽，单位：像素
	 * 
	 * @param w
	 *            单位像素
	 * 
	 * @return 弧形本身
	 */
	public KArcOptions strokeWidth(float w) {
		strokeWidth = w;
		return this;
	}

	public boolean isDraggable() {
		return draggable;
	}

	/**
	 * 指定弧形的可拖动性
	 * 
	 * @param draggable
	 *            标记是否可以拖动
	 * 
	 * @return 弧形的属性对象
	 */
	public KArcOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	/**
	 * 指定弧形的可见性
	 * 
	 * @param v
	 *            标记是否可见
	 * 
	 * @return 弧形本身
	 */
	public KArcOptions visible(boolean v) {
		this.bVisible = v;
		return this;
	}

	/**
	 * 指定弧形的层级
	 * 
	 * @param index
	 *            弧形的层级
	 * 
	 * @return 弧形本身
	 */
	public KArcOptions zIndex(float index) {
		this.zindex = index;
		return this;
	}

	void releaseResource() {
		// Clearing before dropping the reference also empties the list for anyone still holding it
		// from getPoints.
		points.clear();
		points = null;
	}

}
