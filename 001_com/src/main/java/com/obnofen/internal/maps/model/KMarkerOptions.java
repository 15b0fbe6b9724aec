package com.obnofen.internal.maps.model;

import android.graphics.Point;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.api.maps.model.MarkerOptions;
import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.maps.KProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * 点标记功能配置类。
 */
public class KMarkerOptions {

	/**
	 * 构造函数。
	 */
	public KMarkerOptions() {
		// A new instance always starts with the manager's default marker icon, so getIcon() never
		// returns null unless that icon is null.
		this.icon(KOverlayManager.getInstance().getDefaultMarkerIcon());
	}

	public KMarkerOptions(MarkerOptions options) {
		this.anchor(options.getAnchorU(), options.getAnchorV());
		this.bDragable = options.isDraggable();
		this.m_is_flat = options.isFlat();
		this.m_is_animatesDrop = options.isAnimatesDrop();
		// Positions from the public options are geographic, so the marker starts in
		// latitude/longitude mode; position() below also sets this flag.
		this.m_is_gps = true;
		this.position(new KLatLng(options.getPosition().latitude, options
				.getPosition().longitude));
		this.m_is_visible = options.isVisible();
		this.period(options.getPeriod());
		this.windowOffsetX = options.getInfoWindowOffsetX();
		this.windowOffsetY = options.getInfoWindowOffsetY();
		this.snippet = options.getSnippet();
		this.title = options.getTitle();
		this.zIndex = options.getZIndex();
		// An empty or null icon list falls back to the default icon, so the marker always has
		// something to draw.
		if (options.getIcons()!=null&&options.getIcons().size()>0) 
			this.icons(options.getIcons());
		else {
			// 默认icon
			this.icon(KOverlayManager.getInstance().getDefaultMarkerIcon());
		}
		// Rotation is read after the icons so the icon setup cannot overwrite it.
		this.rotateAngle = options.getRotateAngle();
	}

	/**
	 * 拷贝构造函数。
	 * 
	 * @param options
	 *            选项
	 */
	public KMarkerOptions(KMarkerOptions options) {
		// Copied through anchor() so the copied values are clamped again to 0..1.
		this.anchor(options.anchorX, options.anchorY);
		this.bDragable = options.bDragable;
		this.m_is_flat = options.m_is_flat;
		m_is_animatesDrop = options.m_is_animatesDrop;
		this.m_is_gps = options.m_is_gps;
		m_is_perspective = options.m_is_perspective;
		m_is_visible = options.m_is_visible;
		this.period(options.period);
		m_x = options.m_x;
		m_y = options.m_y;
		windowOffsetX = options.windowOffsetX;
		windowOffsetY = options.windowOffsetY;
		snippet = options.snippet;
		title = options.title;
		zIndex = options.zIndex;
		// A null source list gives the default icon; a non-null list, even an empty one, is copied
		// as it is.
		if (options.m_bitmapDescriptors == null) {
			// 默认icon
			this.icon(KOverlayManager.getInstance().getDefaultMarkerIcon());
		} else {
			// icons() copies the elements into a new list, so the copy does not share the source's
			// list object.
			this.icons(options.getIcons());
		}
		this.rotateAngle = options.rotateAngle;

	}

	/**
	 * 点标记锚点，用于调整Marker的位置。默认值为（0.5,1.0），即Marker图标处于以Marker所在点为参考点，倾向于图标中下位置。
	 * 
	 * @param u
	 * @param v
	 * @return
	 */
	public KMarkerOptions anchor(float u, float v) {
		// Values outside 0..1 are clamped rather than rejected; for example, anchor(-0.2, 1.5)
		// stores (0, 1).
		if (u < 0)
			anchorX = (float) 0;
		else if (u > 1)
			anchorX = (float) 1;
		else
			anchorX = u;

		if (v < 0)
			anchorY = (float) 0;
		else if (v > 1)
			anchorY = (float) 1;
		else
			anchorY = v;

		return this;
	}

	/**
	 * @return 旋转角度。
	 */
	public float getRotateAngle() {
		return rotateAngle;
	}

	/**
	 * 设置角度
	 * 
	 * @param rotateAngle
	 *            角度，以北方位为基点，顺时针方向（东）
	 * @return 
	 */
	public KMarkerOptions rotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
		return this;
	}

	/**
	 * 点标记可否移动。
	 * 
	 * @param bDragable
	 *            【可选】可否移动
	 * @return 
	 */
	public KMarkerOptions draggable(boolean bDragable) {
		this.bDragable = bDragable;
		return this;
	}

	/**
	 * @return the anchor in U direction.
	 */
	public float getAnchorU() {
		return anchorX;
	}

	/**
	 * @return the anchor in V direction.
	 */
	public float getAnchorV() {
		return anchorY;
	}

	/**
	 * Returns this Marker's icon. If not set, returns null.
	 * 
	 * @return
	 */
	public BitmapDescriptor getIcon() {
		// Only the first icon is returned; a null or empty list gives null.
		if (m_bitmapDescriptors != null && m_bitmapDescriptors.size() > 0) {
			return m_bitmapDescriptors.get(0);
		} else {
			return null;
		}
	}

	/**
	 * @return 图标列表。
	 */
	public ArrayList<BitmapDescriptor> getIcons() {
		// The live list is returned, so changes made by the caller change these options.
		return m_bitmapDescriptors;
	}

	/**
	 * @return 图标更新频率。
	 */
	public int getPeriod() {
		return period;
	}

	/**
	 * @return 点标记位置。
	 */
	public KLatLng getPosition() {
		// In geographic mode m_x holds the longitude and m_y the latitude, both in MapTool's long
		// form; otherwise they are screen pixels that are projected back to a geographic position.
		if (m_is_gps) {
			return new KLatLng(MapTool.longToDouble(m_y), MapTool.longToDouble(m_x));
		} else {
			return KProjection.getInstance().fromScreenLocation(
					new Point(m_x, m_y));
		}
	}

	/**
	 * @return the snippet displayed in the Marker's info window.
	 */
	public String getSnippet() {
		return snippet;
	}

	/**
	 * the string displayed in the Marker's info window when it is tapped.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the zIndex for this Marker.
	 */
	public float getZIndex() {
		return zIndex;
	}

	/**
	 * 设置Marker的图标，替换已有的图标。
	 * 
	 * @param bd
	 *            【可选】图标选项。
	 * @return
	 */
	public KMarkerOptions icon(BitmapDescriptor bd) {
		// A null descriptor is ignored and the existing icons are kept; otherwise the list is
		// replaced by this single icon.
		if (bd != null) {
			if (m_bitmapDescriptors == null) {
				m_bitmapDescriptors = new ArrayList<BitmapDescriptor>();
			} else {
				m_bitmapDescriptors.clear();
			}

			m_bitmapDescriptors.add(bd);
		}
		return this;
	}

	/**
	 * 设置List图标。
	 * 
	 * @param descriptors
	 *            【必填】图标列表。
	 * @return 
	 */
	public KMarkerOptions icons(List<BitmapDescriptor> descriptors) {
		// Unlike icon(), this appends to any icons already set; a null or empty list changes
		// nothing.
		if (descriptors != null && descriptors.size() >= 1) {
			if (m_bitmapDescriptors == null) {
				m_bitmapDescriptors = new ArrayList<BitmapDescriptor>();
			}
			m_bitmapDescriptors.addAll(descriptors);
		}
		return this;
	}

	void recycleIcon() {
		if (m_bitmapDescriptors != null) {
			m_bitmapDescriptors.clear();
		}
	}

	/**
	 * @return 该点标记是否可移动。
	 */
	public boolean isDraggable() {
		return bDragable;
	}

	/**
	 * @return 判断点标记是否开启平贴属性。
	 */
	public boolean isFlat() {
		return m_is_flat;
	}

	public boolean isGps() {
		return m_is_gps;
	}

	/**
	 * @return 获得当前点标记对象是否跟随地图视角变化
	 */
	public boolean isPerspective() {
		return m_is_perspective;
	}

	/**
	 * @return 获得该点标记对象是否可见。
	 */
	public boolean isVisible() {
		return m_is_visible;
	}

	/**
	 * 设置图标更新频率。默认为50（50ms）。
	 * 
	 * @param millis
	 *            【必填】刷新间隔，单位：毫秒。
	 * @return 
	 */
	public KMarkerOptions period(int millis) {
		// Zero or negative intervals are ignored and the previous period, 50 ms by default, is
		// kept.
		if (millis > 0) {
			period = millis;
		}
		return this;
	}

	/**
	 * 设置点标记对象是否跟随地图视角变化。
	 * 
	 * @param enabled
	 *            【必填】是否跟随地图变化。
	 * @return 
	 */
	public KMarkerOptions perspective(boolean enabled) {
		m_is_perspective = enabled;
		return this;
	}

	/**
	 * 设置点标记对象显示的地理位置。
	 * 
	 * @param position
	 *            【必填】显示的地理位置。
	 * @return 
	 */
	public KMarkerOptions position(KLatLng position) {
		setGps(true);
		// The converted values are narrowed to int, so they must fit in 32 bits.
		m_x = (int) MapTool.doubleToLong(position.longitude);
		m_y = (int) MapTool.doubleToLong(position.latitude);
		m_is_gps = true;
		return this;
	}

	/**
	 * 设置点标记对象显示的X坐标。
	 * 
	 * @param x
	 *            【必填】显示的X坐标。
	 * @return 
	 */
	public KMarkerOptions setX(int x) {
		// Setting either screen coordinate switches the marker to screen mode, so getPosition()
		// will project (m_x, m_y) through KProjection.
		m_x = x;
		m_is_gps = false;
		return this;
	}

	/**
	 * 设置点标记对象显示的Y坐标。
	 * 
	 * @param y
	 *            【必填】显示的Y坐标。
	 * @return 
	 */
	public KMarkerOptions setY(int y) {
		m_y = y;
		m_is_gps = false;
		return this;
	}

	/**
	 * @return 获取该点标记对象显示的X坐标。
	 */
	public int getX() {
		return m_x;
	}

	/**
	 * @return 获取该点标记对象显示的Y坐标。
	 */
	public int getY() {
		return m_y;
	}

	/**
	 * 设置该点标记对象是否平贴。
	 * 
	 * @param flat
	 *            【必填】Marker是否平贴
	 * @return 
	 */
	public KMarkerOptions setFlat(boolean flat) {
		m_is_flat = flat;
		return this;
	}

	/**
	 * 设置点标记对象显示的地理位置类型。
	 * 
	 * @param gps
	 *            【必填】true代表经纬度，false代表自定义位置。
	 * @return 
	 */
	public KMarkerOptions setGps(boolean gps) {
		// Only the flag changes; m_x and m_y keep their values and are read under the new mode.
		m_is_gps = gps;
		return this;
	}

	/**
	 * 设置点标记infowindow显示的偏移值。
	 * 
	 * @param x
	 *            【必填】x轴偏移像素值
	 * @param y
	 *            【必填】y轴偏移像素值
	 * @return 
	 */
	public KMarkerOptions setInfoWindowOffset(int x, int y) {
		windowOffsetX = x;
		windowOffsetY = y;
		return this;
	}

	/**
	 * Marker相关的InfoWindow显示的文本内容。
	 * 
	 * @param snippet
	 *            【必填】显示的文本
	 * @return 
	 */
	public KMarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/**
	 * @return 获取信息窗口的x坐标偏移量。
	 */
	public int getInfoWindowOffsetX() {
		return windowOffsetX;
	}

	/**
	 * @return 获取信息窗口的Y坐标偏移量。
	 */
	public int getInfoWindowOffsetY() {
		return windowOffsetY;
	}

	/**
	 * 设置Marker相关的InfoWindow显示的标题。
	 * 
	 * @param title
	 *            【必填】标题
	 * @return 
	 */
	public KMarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 设置Marker的默认显示状态。
	 * 
	 * @param visible
	 *            【必填】是否显示。
	 * @return 
	 */
	public KMarkerOptions visible(boolean visible) {
		this.m_is_visible = visible;
		return this;
	}

	/**
	 * 设置Marker覆盖物图层level。
	 * 
	 * @param zIndex
	 *            【必填】图层level
	 * @return 
	 */
	public KMarkerOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	/**
	 * 是否使用掉下的动画。
	 * 
	 * @return 
	 */
	public boolean isAnimatesDrop() {
		return m_is_animatesDrop;
	}

	/**
	 * 设置使用掉下的动画。
	 * 
	 * @param animatesDrop
	 *            【必填】是否使用。
	 * @return 
	 */
	public KMarkerOptions setAnimatesDrop(boolean animatesDrop) {
		this.m_is_animatesDrop = animatesDrop;
		return this;
	}

	/** 锚点位置。0 ~ 1 */
	private float anchorX = 0.5f;

	/** 锚点位置。0 ~ 1 */
	private float anchorY = 1.0f;

	/** 旋转角度。 */
	private float rotateAngle;

	/** 可拖动。 */
	private boolean bDragable = false;

	/** 平贴。 */
	private boolean m_is_flat = false;

	/** 掉下的动画。 */
	private boolean m_is_animatesDrop = false;

	/** 是否是gps。 */
	private boolean m_is_gps = false;

	/** 是否跟随地图视角变化。 */
	private boolean m_is_perspective = false;

	/** 可见。 */
	private boolean m_is_visible = true;

	/** Icon位图：List结构。 */
	private ArrayList<BitmapDescriptor> m_bitmapDescriptors;

	/** 刷新频率。 */
	private int period = 50;

	/** X坐标。 */
	private int m_x = 0;

	/** Y坐标。 */
	private int m_y = 0;

	/** 窗口的X偏移量。 */
	private int windowOffsetX = 0;

	/** 窗口的Y偏移量。 */
	private int windowOffsetY = 0;

	/** 信息窗内容。 */
	private String snippet;

	/** 标题。 */
	private String title;

	/** 图层顺序。 */
	private float zIndex = 0;
}
