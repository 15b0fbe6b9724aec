package com.obnofen.api.maps.model;

import com.obnofen.internal.maps.model.KGroundOverlay;
import com.obnofen.internal.maps.model.KOverlayManager;

/**
 * 地面覆盖物接口<br>
 */
public class GroundOverlay {
	/** 内部覆盖物对象ID */
	Integer mId;
	/** 内部地面覆盖物对象 */
	KGroundOverlay mKGroundOverlay;

	GroundOverlay() {
		// The id is fixed at construction. It is the key for finding the internal overlay, and it
		// alone decides equals and hashCode.
		mId = KOverlayManager.assignId();
		mKGroundOverlay = null;
	}

	/**
	 * The lookup result is cached once found. While no internal overlay exists, getters return
	 * null, 0 or false and setters do nothing.
	 */
	private boolean findGroundOverlay() {
		if (mKGroundOverlay == null) {
			mKGroundOverlay = (KGroundOverlay) KOverlayManager.getInstance().findOverlay(getId());
		}

		return mKGroundOverlay != null;
	}

	/**
	 * 获取地面覆盖物的边界
	 * 
	 * @return
	 *         <li>null:未找到内部覆盖物</li>
	 *         <li>not null:地面覆盖物的边界</li>
	 */
	public LatLngBounds getBounds() {
		return findGroundOverlay() ? mKGroundOverlay.getBounds() : null;
	}

	/**
	 * 设置地面覆盖物的边界
	 * 
	 * @param bounds
	 *            地面覆盖物的边界
	 */
	public void setBounds(LatLngBounds bounds) {
		if (findGroundOverlay()) {
			// The bounds are passed through as given, and the overlay is repositioned from them.
			mKGroundOverlay.setPositionFromBounds(bounds);
		}
	}

	/**
	 * 获取要表示的图标信息
	 * 
	 * @return 图标信息
	 */
	public BitmapDescriptor getImage() {
		return findGroundOverlay() ? mKGroundOverlay.getImage() : null;
	}

	/**
	 * 设置要表示的图标信息<br>
	 * <p>
	 * 可以通过 {@link com.obnofen.api.maps.model.BitmapDescriptorFactory#fromResource} or
	 * {@link com.obnofen.api.maps.model.BitmapDescriptorFactory#fromAsset} or
	 * {@link com.obnofen.api.maps.model.BitmapDescriptorFactory#fromView} or
	 * {@link com.obnofen.api.maps.model.BitmapDescriptorFactory#fromFile} or from
	 * {@link com.obnofen.api.maps.model.BitmapDescriptorFactory#fromBitmap}方法，获取要表示的该覆盖物的图标信息。
	 * 
	 * @param bitmapDescriptor
	 *            图标信息
	 */
	public void setImage(BitmapDescriptor bitmapDescriptor) {
		// A null descriptor is ignored, so the current image is kept.
		if (findGroundOverlay() && bitmapDescriptor != null) {
			mKGroundOverlay.setImage(bitmapDescriptor);
		}
	}

	/**
	 * 设置地面覆盖物透明度
	 * 
	 * @param transparency
	 *            地图覆盖物透明度
	 */
	public void setTransparency(float transparency) {
		if (findGroundOverlay()) {
			mKGroundOverlay.setTransparency(transparency);
		}
	}

	/**
	 * 获取地面覆盖物透明度
	 * 
	 * @return 透明度
	 */
	public float getTransparency() {
		return findGroundOverlay() ? mKGroundOverlay.getTransparency() : 0f;
	}

	/**
	 * 是否可拖拽
	 * 
	 * @return TRUE:可拖拽 FALSE:不可拖拽
	 */
	public boolean isDraggable() {
		return findGroundOverlay() ? mKGroundOverlay.isDraggable() : false;
	}

	/**
	 * 设置可拖拽
	 * 
	 * @param draggable
	 *            TRUE:可拖拽 FALSE:不可拖拽
	 */
	public void setDraggable(boolean draggable) {
		if (findGroundOverlay()) {
			mKGroundOverlay.setDraggable(draggable);
		}
	}

	/**
	 * 获取地面覆盖物层叠顺序
	 * 
	 * @return 层叠顺序
	 */
	public float getZIndex() {
		return findGroundOverlay() ? mKGroundOverlay.getZIndex() : 0f;
	}

	/**
	 * 设置地面覆盖物层叠顺序
	 * 
	 * @param zIndex
	 *            层叠顺序
	 */
	public void setZIndex(float zIndex) {
		if (findGroundOverlay()) {
			mKGroundOverlay.setZIndex(zIndex);
		}
	}

	/**
	 * 获取地面覆盖物可见属性
	 * 
	 * @return TRUE:可见 FALSE:不可见
	 */
	public boolean isVisible() {
		return findGroundOverlay() ? mKGroundOverlay.isVisible() : false;
	}

	/**
	 * 设置地面覆盖物可见属性
	 * 
	 * @param visible
	 *            TRUE:可见 FALSE:不可见
	 */
	public void setVisible(boolean visible) {
		if (findGroundOverlay()) {
			mKGroundOverlay.setVisible(visible);
		}
	}

	/**
	 * 获取地面覆盖物id
	 * 
	 * @return 地面覆盖物id
	 */
	public String getId() {
		return mId.toString();
	}

	/**
	 * 删除地图上地面覆盖物
	 */
	public void remove() {
		// The overlay is unregistered both by id and by object. The cache is then cleared, so any
		// later call looks the overlay up in the manager again.
		if (findGroundOverlay()) {
			mKGroundOverlay.remove();
		}

		KOverlayManager.getInstance().removeOverlay(getId());
		KOverlayManager.getInstance().removeOverlay(this);
		mKGroundOverlay = null;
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
		if (obj == null || !(obj instanceof GroundOverlay)) {
			return false;
		}

		GroundOverlay groundOverlay = (GroundOverlay) obj;
		return groundOverlay.getId().equals(getId());
	}
}
