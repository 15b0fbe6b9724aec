/*
 * Base class for map overlays: each instance carries an integer id, a visibility flag and a
 * z-index, and reports changes to a registered KOverlayListener, always passing its id. Subclasses
 * set the id, usually from assignedId, and the listener is attached through
 * setPropertyChangeListener; until then every notification is skipped without error. The
 * marker-specific notifications cast the listener to KMarkerListener. Overlays sort by z-index
 * through compareTo, highest first.
 */
package com.obnofen.internal.maps.model;

import android.content.Context;

import com.obnofen.internal.driver.base.GlobalSettings;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 覆盖物基类。
 */
public abstract class KOverlay implements Comparable<KOverlay> {

	/**
	 * Bit flags passed as the change type; UPDATE_ALL is -1, which has every bit set and so
	 * includes each of the other flags.
	 */
	public static final int UPDATE_ALL = -1;
	public static final int UPDATE_VISIBLE = 1;
	public static final int UPDATE_LOCATION = 1 << 1;
	public static final int UPDATE_ZINDEX = 1 << 3;
	public static final int UPDATE_ADD_POINT = 1 << 6;
	
	/**
	 * Notifies only when the value differs by exact float comparison, so setting the same z-index
	 * twice sends a single updateZIndex.
	 */
	public void setZIndex(float zIndex) {
		if (zIndex != this.zIndex) {
			this.zIndex = zIndex;

			if (overlayListener != null) {
				overlayListener.updateZIndex(id);
			}
		}
	}

	public float getZIndex() {
		return zIndex;
	}

    /**
     * Unlike setZIndex, this notifies on every call, even when the visibility does not change.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
        if (overlayListener != null) {
            overlayListener.firePropertyChange(id, KOverlay.UPDATE_VISIBLE);
        }
    }
    
    public boolean isVisible() {
        return isVisible;
    }
    
    /**
     * The listener is dropped after being told of the removal, so a second remove, or any later
     * setter, notifies nobody.
     */
    public void remove() {
        if ( overlayListener != null ) {
            overlayListener.remove(id);
            overlayListener = null;
        }
	}
    
    
    /**
     * ID值自增类。
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    
    /** 可见性标志。 */
    private boolean isVisible = true;

    /** 唯一id值。 */
    private int id;
    
    /** 监听器实例。 */
    private KOverlayListener overlayListener;
    
    /** 图层顺序比较的浮点精度。 */
    private static final float FLOAT_ACCURACY = 1E-06f;    
    
    /** 图层顺序 */
    private float zIndex;
    
    /** 地图上下文。 */
    protected Context getContext(){
    	return GlobalSettings.getInstance().getContext();
    }
    
    /**
     * 设置图层id值。
     * 
     * @param id
     *            图层id
     */
    protected void setOverlayId(int id) {
        this.id = id;
    }
    
    /**
     * @return 图层的id值
     */
    public int getOverlayId() {
        return id;
    }
    
    /**
     * ID自增
     * @return
     */
    protected static int assignedId() {
        // Ids start at 1 and come from one static counter for all overlays using this method; the
        // atomic increment keeps them distinct across threads.
        return idCounter.incrementAndGet();
    }
    
    /**
     * 检查地理坐标。
     * 
     * @return 合法则true，不合法或为null则false
     */
    protected boolean checkLocation(KLatLng latlng) {
        // A null coordinate counts as invalid rather than throwing.
        if (latlng == null) {
            return false;
        }
        return latlng.isValidLatlon();
    }
    
    /**
     * layer 大小比较。
     * 
     * @param another
     *            层
     * 
     * @return 结果
     */
    @Override
    public int compareTo(KOverlay another) {
        // Orders by descending z-index: if this z-index exceeds the other by more than 1e-6 the
        // result is -1, so this comes first. Within that tolerance the higher or equal id comes
        // first, e.g. both at 0.5 with this id 7 and the other id 3 gives -1. Only the same object
        // gives 0, so distinct overlays with equal z-index are not treated as duplicates in sorted
        // collections.
        int result = 1;
        if (getZIndex() - another.getZIndex() > FLOAT_ACCURACY) {
            result = -1;
        } else if (another.getZIndex() - getZIndex() > FLOAT_ACCURACY) {
            result = 1;
        } else {
            // This method returns 0 only when an overlay is compared with itself.
            if (another == this) {
                result = 0;
            } else if (another.getOverlayId() <= getOverlayId()) {
                result = -1;
            }
        }
        
        return result;
    }  
	
	/**
     * 注册覆盖物侦听器。
     * 
     * @param overlayListener 侦听器
     */
    public void setPropertyChangeListener(KOverlayListener overlayListener) {
        // Passing null turns off all later notifications.
        this.overlayListener = overlayListener;
    }
    
    /**
     * 图层属性变化。
     * 
     * @param type
     *            类型
     */
    protected void firePropertyChange(int type) {
        if ( overlayListener != null ) {
            overlayListener.firePropertyChange(id, type);
        }
    }
    
	/**
	 * 删除覆盖物图片使用。
	 */
	protected void overlayImageRemove(){
	    if ( overlayListener != null ) {
	    	overlayListener.overlayImageRemove(id);
    	}
	}
	
	/**
	 * 变更覆盖物图片使用。
	 */
	protected void overlayImageChange(){
	    if ( overlayListener != null ) {
	    	overlayListener.overlayImageChange(id);
    	}
	}
	
	/**
     * 清除地图缓存。
     */
    protected void clearCache() {
        if ( overlayListener != null ) {
            overlayListener.clearCache(id);
        }
    }
    
    /**
     * 用于Marker，显隐气泡事件。
     */
    protected void infoWindowShowStatusChanged() {
        // The registered listener must be a KMarkerListener here and in the methods below, or the
        // cast throws ClassCastException.
        if ( overlayListener != null ) {
            ((KMarkerListener)overlayListener).InfoWindowShowStatusChanged(id);
        }
    }
    
    /**
     * 用于Marker，修改旋转角度事件。
     */
    protected void markerRotateAngleChanged() {
        if ( overlayListener != null ) {
            ((KMarkerListener)overlayListener).RotateAngleChanged(id);
        }
    }
    
    /**
     * 用于Marker，修改气泡窗口显示的文字事件。
     */
    protected void infoWindowContentChanged() {
        if ( overlayListener != null ) {
            ((KMarkerListener)overlayListener).InfoWindowContentChanged(id);
        }
    }
    
    /**
     * 用于Marker，修改显示的位置事件。
     */
    protected void positionChanged() {
        if ( overlayListener != null ) {
            ((KMarkerListener)overlayListener).PositionChanged(id);
        }
    }
    
    /**
     * 用于Marker，停止动态效果。
     */
    protected void stopMarkerAnimates(){
    	if ( overlayListener != null ) {
            ((KMarkerListener)overlayListener).stopMarkerAnimates(id);
        }
    }
}
