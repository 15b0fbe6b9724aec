package com.obnofen.api.maps.model;

import com.obnofen.internal.maps.model.KCircle;
import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KOverlayManager;

/**
 * 圆接口<br>
 * 除提供直接设置圆的位置、半径以外，还可设置圆的填充色、边框宽度、边框颜色以及zIndex值，可通过setVisible和remove方法执行相关操作。<br>
 */
public final class Circle {

	/** 内部覆盖物对象ID */
	Integer mId;
	/** 内部圆对象 */
	KCircle mKCircle;

	Circle() {
		// The id is fixed at construction. It is the key for finding the internal circle, and it
		// alone decides equals and hashCode.
		mId = KOverlayManager.assignId();
		mKCircle = null;
	}

	/**
	 * The lookup result is cached once found. While no internal circle exists, getters return 0,
	 * false or null and setters do nothing.
	 */
	private boolean findCircle() {
		if (mKCircle == null) {
			mKCircle = (KCircle) KOverlayManager.getInstance().findOverlay(getId());
		}

		return mKCircle != null;
	}

	/**
	 * 获取圆的中心点位置
	 * 
	 * @return 圆的中心点位置
	 */
	public LatLng getCenter() {
		return findCircle() ? mKCircle.getCenter().toLatLng() : null;
	}

	/**
	 * 设置圆的中心点位置
	 * 
	 * @param center
	 *            圆的中心点位置
	 */
	public void setCenter(LatLng center) {
		if (findCircle()) {
			// center must not be null once the internal circle exists.
			mKCircle.setCenter(new KLatLng(center.latitude, center.longitude));
		}
	}

	/**
	 * 获取圆的半径,单位:米
	 * 
	 * @return 圆的半径
	 */
	public double getRadius() {
		return findCircle() ? mKCircle.getRadius() : 0;
	}

	/**
	 * 设置圆半径，单位是米
	 * 
	 * @param radius
	 *            圆的半径
	 */
	public void setRadius(double radius) {
		if (findCircle()) {
			mKCircle.setRadius(radius);
		}
	}

	/**
	 * 获取圆边框宽度
	 * 
	 * @return 圆边框宽度
	 */
	public float getStrokeWidth() {
		return findCircle() ? mKCircle.getStrokeWidth() : 0.0f;
	}

	/**
	 * 设置圆边框宽度
	 * 
	 * @param strokeWidth
	 *            圆边框宽度
	 */
	public void setStrokeWidth(float strokeWidth) {
		if (findCircle()) {
			mKCircle.setStrokeWidth(strokeWidth);
		}
	}

	/**
	 * 获取圆周边颜色
	 * 
	 * @return 圆周边颜色
	 */
	public int getStrokeColor() {
		return findCircle() ? mKCircle.getStrokeColor() : 0;
	}

	/**
	 * 设置圆周边颜色
	 * 
	 * @param color
	 *            圆周边颜色
	 */
	public void setStrokeColor(int color) {
		if (findCircle()) {
			mKCircle.setStrokeColor(color);
		}
	}

	/**
	 * 获取要表示的圆的填充物颜色
	 * 
	 * @return 圆的填充物颜色
	 */
	public int getFillColor() {
		return findCircle() ? mKCircle.getFillColor() : 0;
	}

	/**
	 * 设置要表示的圆的填充物颜色
	 * 
	 * @param color
	 *            圆的填充物颜色
	 */
	public void setFillColor(int color) {
		if (findCircle()) {
			mKCircle.setFillColor(color);
		}
	}

	/**
	 * 是否可拖拽
	 * 
	 * @return TRUE:可拖拽 FALSE:不可拖拽
	 */
	public boolean isDraggable() {
		return findCircle() ? mKCircle.isDraggable() : false;
	}

	/**
	 * 设置拖拽属性
	 * 
	 * @param isDraggable
	 *            TRUE:可以拖拽 FALSE:不可拖拽
	 */
	public void setDraggable(boolean isDraggable) {
		if (findCircle()) {
			mKCircle.setDraggable(isDraggable);
		}
	}

	/**
	 * 判断位置是否在圆内
	 * 
	 * @param point
	 *            纬度，经度信息
	 * @return TRUE:在圆内 FALSE:不在圆内
	 */
	public boolean contains(LatLng point) {
		// point must not be null once the internal circle exists.
		return findCircle() ? mKCircle.contains(new KLatLng(point.latitude, point.longitude)) : false;
	}

	/**
	 * 设置圆层叠顺序
	 * 
	 * @param zIndex
	 *            层id
	 */
	public void setZIndex(float zIndex) {
		if (findCircle()) {
			mKCircle.setZIndex(zIndex);
		}
	}

	/**
	 * 获取圆的层叠顺序
	 * 
	 * @return 圆层id
	 */
	public float getZIndex() {
		return findCircle() ? mKCircle.getZIndex() : 0;
	}

	/**
	 * 是否可见
	 * 
	 * @return TRUE:可见 FALSE:不可见
	 */
	public boolean isVisible() {
		return findCircle() ? mKCircle.isVisible() : false;
	}

	/**
	 * 设置可见属性
	 * 
	 * @param visible
	 *            TRUE:可见 FALSE:不可见
	 */
	public void setVisible(boolean visible) {
		if (findCircle()) {
			mKCircle.setVisible(visible);
		}
	}

	/**
	 * 获取圆id
	 * 
	 * @return 圆id
	 */
	public String getId() {
		return mId.toString();
	}

	/**
	 * 删除地图上圆
	 */
	public void remove() {
		// The overlay is unregistered both by id and by object. The cache is then cleared, so any
		// later call looks the circle up in the manager again.
		if (findCircle()) {
			mKCircle.remove();
		}

		KOverlayManager.getInstance().removeOverlay(getId());
		KOverlayManager.getInstance().removeOverlay(this);
		mKCircle = null;
	}

	@Override
	public int hashCode() {
		final int prime = 37;
		int result = 17;
		// This is consistent with equals, which compares the id strings derived from mId.
		result = prime * result + mId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Circle)) {
			return false;
		}

		Circle circle = (Circle) obj;
		return circle.getId().equals(getId());
	}
}
