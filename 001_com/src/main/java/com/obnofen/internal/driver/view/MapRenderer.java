/*
 * Drives an OpenGL map surface by queuing requests from other threads and applying them to the
 * native MapCore engine on the GL thread, once per frame. Callers use the public and package-level
 * enqueue and setter methods to post camera changes, gesture moves, zooms, rotations, overlay
 * adds, updates and removals, bitmap changes, map switches and flags. onDrawFrame, holding the
 * viewContext lock, drains these queues in a fixed order, refreshes MapCore, then reads the
 * resulting center, level, rotation, style and pitch back into the shared view parameters. A timer
 * samples free memory every 30 seconds and raises a low-memory flag that the next frame hands to
 * MapCore.
 */
package com.obnofen.internal.driver.view;

import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.mapcore.KBitmap;
import com.obnofen.internal.mapcore.KFloat;
import com.obnofen.internal.mapcore.KGEOCOORD;
import com.obnofen.internal.mapcore.KInt;
import com.obnofen.internal.mapcore.KRect;
import com.obnofen.internal.mapcore.Lg;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.mapcore.MapOverLayShape;
import com.obnofen.internal.mapcore.MapOverLayShapeArc;
import com.obnofen.internal.mapcore.MapOverLayShapeCircle;
import com.obnofen.internal.mapcore.MapOverLayShapeGround;
import com.obnofen.internal.mapcore.MapOverLayShapeMarker;
import com.obnofen.internal.mapcore.MapOverLayShapeNavigateArrow;
import com.obnofen.internal.mapcore.MapOverLayShapePoints;
import com.obnofen.internal.mapcore.MapOverLayShapePolyLine;
import com.obnofen.internal.mapcore.MapOverLayShapePolygon;
import com.obnofen.internal.mapcore.MapOverlayBitmap;
import com.obnofen.internal.mapcore.MapOverlayShapeTile;
import com.obnofen.internal.maps.KCameraUpdate;
import com.obnofen.internal.maps.KMap;
import com.obnofen.internal.maps.KMapInitializer;
import com.obnofen.internal.maps.KMapView;
import com.obnofen.internal.maps.KProjection;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KGroundOverlay;
import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KShapeOverlay;
import com.obnofen.internal.maps.model.KShapeOverlayFactory;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Bounded queues below use offer, so a request posted while one is full is dropped, not blocked.
 * Single-slot queues filled with clear-then-offer keep only the latest request.
 */
public class MapRenderer implements GLSurfaceView.Renderer {

	/**
	 * Read by SignelDoubleClick for the zoom-in position, so it must hold the tapping event before
	 * the single double-click flag is set.
	 */
	public MotionEvent event;// 添加事件
	private String TAG = "MapRenderer";
	// 消息队列
	private BlockingQueue<Location> m_qLocation = new ArrayBlockingQueue<Location>(
			20);
	private BlockingQueue<Point> m_qMovePoints = new ArrayBlockingQueue<Point>(
			100);
	private BlockingQueue<Float> pitchingQueue = new ArrayBlockingQueue<Float>(
			10);
	private BlockingQueue<ZoomOperate> m_qZoomOperates = new ArrayBlockingQueue<ZoomOperate>(
			50);
	private BlockingQueue<Integer> m_qRotateOperates = new ArrayBlockingQueue<Integer>(
			50);
	private boolean m_rotate_center_changed = false;
	private PointF m_rotate_center = new PointF(0.5f, 0.5f);

	private boolean m_singleDoubleClick = false;
	private boolean m_doubleFingerClick = false;
	private boolean m_doubleFingerScaling = false;
	private boolean m_bPhysicMove = false;
	private int m_iRotateType = 6000;
	private int m_iZoomLongPressHandler = 0; 
	private int mOperatorType = 0;// 地图操作类型 0:无操作 1:平移 2:缩放
	public Point m_center_point = new Point();// 中心点
	public int v_height = 1080;
	public int v_width = 720; // 渲染View的高宽值
	public KMap map;
	private KCameraUpdate updateRequst = null;
	private boolean bNeedUpdatePosition = false;
	private BlockingQueue<Integer> m_qMapTypeOperates = new ArrayBlockingQueue<Integer>(
			1);
	private BlockingQueue<Integer> m_qLocTypeOperates = new ArrayBlockingQueue<Integer>(
			1);// 定位类型

	private BlockingQueue<MapOverLayShape> m_qAddOverlay = new LinkedBlockingQueue<MapOverLayShape>();
	private BlockingQueue<MapOverLayShape> m_qUpdateOverlay = new LinkedBlockingQueue<MapOverLayShape>();
	private BlockingQueue<KShapeOverlay> m_qRemoveOverlay = new LinkedBlockingQueue<KShapeOverlay>();
	private BlockingQueue<Integer> m_qClearTileCache = new LinkedBlockingQueue<Integer>();

	private BlockingQueue<KCameraPosition> m_qCameraBearingQueue = new ArrayBlockingQueue<KCameraPosition>(
			1);
	private BlockingQueue<KCameraPosition> m_qCameraMoveQueue = new ArrayBlockingQueue<KCameraPosition>(
			1);
	private BlockingQueue<KCameraPosition> m_qCameraTiltQueue = new ArrayBlockingQueue<KCameraPosition>(
			1);
	private BlockingQueue<KCameraPosition> m_qCameraZoomQueue = new ArrayBlockingQueue<KCameraPosition>(
			1);

	private BlockingQueue<Integer> m_qRemoveBitmapQueue = new LinkedBlockingQueue<Integer>();
	private BlockingQueue<MapOverlayBitmap> m_qAddBitmapQueue = new LinkedBlockingQueue<MapOverlayBitmap>();
	private BlockingQueue<MapOverlayBitmap> m_qUpdateBitmapQueue = new LinkedBlockingQueue<MapOverlayBitmap>();

	private BlockingQueue<Pair<MapCore.MP_ENUM_SWITCH, Boolean>> m_qMapSwitch = new LinkedBlockingQueue<Pair<MapCore.MP_ENUM_SWITCH, Boolean>>();

	private BlockingQueue<Float> m_qMapTextZIndex = new ArrayBlockingQueue<Float>(
			1);

	/**
	 * Info window and its substitute marker are replaced together under m_infowindowSync and read
	 * under the same lock each frame.
	 */
	KMap.InfoView m_infoview = null;

	private MapOverLayShapeMarker m_infoViewSubtitude = null;
	/**
	 * Used only as a lock object between setInfowindow and processInfoWindow.
	 */
	private Integer m_infowindowSync = new Integer(0);
	private ViewContext viewContext;
	RendererDrawTemplet mDrawTemplet;

	public MapRenderer(ViewContext mViewContext,RendererDrawTemplet mRendererDrawTemplet) {
		this.viewContext = mViewContext;
		
		this.mDrawTemplet = mRendererDrawTemplet;
		// The timer starts here, but its task dereferences map, so map must be assigned within 30
		// seconds of construction.
		startCheckMemoryTimer();
	}

	public boolean m_set_low_memory = false;
	public boolean m_enable_low_memory = false;

	/**
	 * Only records the request; onDrawFrame passes it to MapCore on the GL thread and clears
	 * m_set_low_memory.
	 */
	public void setLowMemory(boolean bEnable) {
		m_set_low_memory = true;
		m_enable_low_memory = bEnable;
	}

	private Timer m_checkMemoryTimer = null;

	private void startCheckMemoryTimer() {
		if (m_checkMemoryTimer != null) {
			m_checkMemoryTimer.cancel();
			m_checkMemoryTimer = null;
		}
		m_checkMemoryTimer = new Timer();
		m_checkMemoryTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				long lMemSize = map.mapView.getFreeMemorySize();

				// The free-memory value from the map view is compared with 40000; below it,
				// low-memory mode is requested, otherwise it is turned off. Either way the next
				// frame applies it.
				setLowMemory(lMemSize < 40000);
			}
		}, 30 * 1000, 30 * 1000);
	}

	/**
	 * Despite the name, the center is set on MapCore immediately rather than queued; null is
	 * ignored. Coordinates go through MapTool.doubleToLong, longitude first.
	 */
	public void locationEnque(KLatLng location) {
		if (location != null) {
			MapCore.SetMapCenter(MapTool.doubleToLong(location.longitude),
					MapTool.doubleToLong(location.latitude));
		}
	}

	public void levelEnque(float level) {
		MapCore.SetMapScaleLevel(level);
	}
	
	/**
	 * Adds a relative bearing to MapCore's current rotate angle and wraps the sum once into the 0
	 * to 360 range. Example: 350 plus 20 gives 370, which becomes 10; 10 minus 30 gives -20, which
	 * becomes 340. An exact 360 becomes 0.
	 */
	public void rotationEnque(int bearing){
		KFloat fval = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_RotateAngle.value(), fval);
		float dstAngle = fval.FloatVal()+ bearing;
		if (dstAngle > 360){
			dstAngle-=360;
		}if (dstAngle < 0){
			dstAngle+=360;
		}
		if(dstAngle == 360){
			dstAngle = 0;
		}
		MapCore.SetConfiguration(MapCore.NE_MapParam_Object.NE_Map_RotateAngle, Float.valueOf(String.valueOf(dstAngle)));
	}

	/**
	 * Sets the pitch on MapCore at once; pitchingAngleEnque instead defers it to the next frame.
	 */
	public void pitchEnque(float tilt) {
		MapCore.SetConfiguration(MapCore.NE_MapParam_Object.NE_Map_PitchAngle, tilt);
	}
	
	public void pitchingAngleEnque(Float pitchingOffset) {
		pitchingQueue.offer(pitchingOffset);
	}

	/**
	 * Merges each call into one pending request, so several calls between frames combine. Only the
	 * fields the update flags select are copied, and the type bits are OR-ed, so a zoom-only call
	 * followed by a bearing-only call yields one request that updates both.
	 */
	public void cameraEnque(KCameraUpdate cameraPosition) {
		if (cameraPosition != null && cameraPosition.targetPosition != null) {
			if (updateRequst == null) {
				updateRequst = new KCameraUpdate();
				updateRequst.m_byUpdateType = 0;
			}

			if (cameraPosition.isUpdateBearing())
				updateRequst.targetPosition.bearing = cameraPosition.targetPosition.bearing;
			if (cameraPosition.isUpdateLatLng())
				updateRequst.targetPosition.target = cameraPosition.targetPosition.target;
			if (cameraPosition.isUpdateTilt())
				updateRequst.targetPosition.tilt = cameraPosition.targetPosition.tilt;
			if (cameraPosition.isUpdateZoom())
				updateRequst.targetPosition.zoom = cameraPosition.targetPosition.zoom;
			updateRequst.m_byUpdateType |= cameraPosition.m_byUpdateType;

			bNeedUpdatePosition = true;
		}
	}

	/**
	 * Applies the merged camera request first, then the latest move, bearing, tilt and zoom
	 * requests, in that order. A null poll returns at once and skips the remaining queues for this
	 * frame.
	 */
	public void updateCamera() {
		if (bNeedUpdatePosition && updateRequst != null
				&& updateRequst.targetPosition != null) {
			MapCore.updateCamera(updateRequst);

			// Resetting the type bits and the flag lets the next cameraEnque start a fresh set of
			// update bits while keeping the earlier target values.
			updateRequst.m_byUpdateType = 0;

			bNeedUpdatePosition = false;
		}

		if (!m_qCameraMoveQueue.isEmpty()) {
			KCameraPosition cameraPosition = m_qCameraMoveQueue.poll();

			if (cameraPosition == null)
				return;

			MapCore.SetMapCenter(
					MapTool.doubleToLong(cameraPosition.target.longitude),
					MapTool.doubleToLong(cameraPosition.target.latitude));
		}

		if (!m_qCameraBearingQueue.isEmpty()) {
			KCameraPosition cameraPosition = m_qCameraBearingQueue.poll();

			if (cameraPosition == null)
				return;

			MapCore.SetConfiguration(
					MapCore.NE_MapParam_Object.NE_Map_RotateAngle,
					cameraPosition.bearing);
		}

		if (!m_qCameraTiltQueue.isEmpty()) {
			KCameraPosition cameraPosition = m_qCameraTiltQueue.poll();

			if (cameraPosition == null)
				return;

			MapCore.SetConfiguration(
					MapCore.NE_MapParam_Object.NE_Map_PitchAngle,
					cameraPosition.tilt);
		}

		if (!m_qCameraZoomQueue.isEmpty()) {
			KCameraPosition cameraPosition = m_qCameraZoomQueue.poll();

			if (cameraPosition == null)
				return;

			MapCore.SetMapScaleLevel(cameraPosition.zoom);
		}

	}

	/**
	 * The shape's bitmaps go into m_qAddBitmapQueue and the shape into m_qAddOverlay.
	 * processAddOverlay drains the bitmap queue first, so the bitmaps are registered before the
	 * shape is added.
	 */
	void shapeOverlayEnque(KShapeOverlay shapeOverlay) {
		KShapeOverlayFactory.createShapeBitmap(shapeOverlay, m_qAddBitmapQueue);
		MapOverLayShape shape = KShapeOverlayFactory
				.createShapeOverlay(shapeOverlay);
		m_qAddOverlay.offer(shape);
	}

	/**
	 * Adds run before updates and removals, so a shape added and removed between two frames is
	 * added and then deleted in the same frame. The info window substitute is repositioned last.
	 */
	private void processOverlay() {

		processAddOverlay();
		processUpdateOverlay();
		processRemoveOverlay();

		processInfoWindow();
	}

	private void processInfoWindow() {
		synchronized (m_infowindowSync) {
			if (m_infoview != null) {
				if (m_infoViewSubtitude != null) {
					KLatLng pt = m_infoview.calcSubtitudePos();

					// The substitute marker is only pushed to MapCore when the computed position
					// is non-null and differs from its current one, which avoids an update call on
					// every frame.
					if (pt != null
							&& !pt.equals(m_infoViewSubtitude.m_opt
									.getPosition())) {
						m_infoViewSubtitude.m_opt.position(pt);

						MapCore.UpdateUserShape(m_infoViewSubtitude);
					}
				}
			}
		}
	}

	private void processAddOverlay() {
		while (!m_qAddBitmapQueue.isEmpty()) {
			MapOverlayBitmap item = m_qAddBitmapQueue.poll();

			if (item != null) {
				// Marker bitmaps are registered with flag 0 and ground and polyline bitmaps with
				// flag 1. Other types are not registered but are still recycled below.
				switch (item.getType()) {
				case MapOverLay_Shape_Marker:
					KBitmap.add(item.getId(), item.getBitmap(), 0);
					break;
				case MapOverLay_Shape_Ground:
				case MapOverLay_Shape_PolyLine:
					KBitmap.add(item.getId(), item.getBitmap(), 1);
					break;
				}

				item.recycle();
			}
		}

		// A null poll ends the loop. Each shape is passed to the AddUserShape overload for its
		// concrete type, checked in the order written, and a type matching none of the branches is
		// dropped.
		while (!m_qAddOverlay.isEmpty()) {
			MapOverLayShape overlay = m_qAddOverlay.poll();
			if (overlay == null)
				break;
			if (overlay instanceof MapOverLayShapeCircle) {
				int retshapeId = MapCore
						.AddUserShape((MapOverLayShapeCircle) overlay);
				Lg.e(TAG, "add circle---->return:" + retshapeId);
			} else if (overlay instanceof MapOverLayShapePolyLine) {
				int retshapeId = MapCore
						.AddUserShape((MapOverLayShapePolyLine) overlay);
				Lg.e(TAG, "add polyline---->return:" + retshapeId);
			} else if (overlay instanceof MapOverLayShapePolygon) {
				int retshapeId = MapCore
						.AddUserShape((MapOverLayShapePolygon) overlay);
				Lg.e(TAG, "add polygon---->return:" + retshapeId);
			} else if (overlay instanceof MapOverLayShapeGround) {
				int retshapeId = MapCore
						.AddUserShape((MapOverLayShapeGround) overlay);
				Lg.e(TAG, "add point---->return:" + retshapeId);
			} else if (overlay instanceof MapOverLayShapeArc) {
				int retshapeId = MapCore
						.AddUserShape((MapOverLayShapeArc) overlay);
				Lg.e(TAG, "add arc---->return:" + retshapeId);
			} else if (overlay instanceof MapOverLayShapeNavigateArrow) {
				int retshapeId = MapCore
						.AddUserShape((MapOverLayShapeNavigateArrow) overlay);
				Lg.e(TAG, "add arc---->return:" + retshapeId);
			} else if (overlay instanceof MapOverLayShapeMarker) {
				MapOverLayShapeMarker marker = (MapOverLayShapeMarker) overlay;
				// A marker that animates its drop gets its x and y options reset to zero before it
				// is added.
				if (marker.m_opt.isAnimatesDrop()) {
					marker.m_opt.setX(0);
					marker.m_opt.setY(0);
				}
				MapCore.AddUserShape(marker);
			} else if (overlay instanceof MapOverlayShapeTile) {
				MapOverlayShapeTile tile = (MapOverlayShapeTile) overlay;
				MapCore.AddUserShape(tile);
			} else if (overlay instanceof MapOverLayShapePoints) {
				MapOverLayShapePoints points = (MapOverLayShapePoints) overlay;
				MapCore.AddUserShape(points);
			}
		}
	}

	void removeShapeEnque(KShapeOverlay shapeOverlay) {
		m_qRemoveOverlay.offer(shapeOverlay);
	}

	/**
	 * Each shape is deleted by its overlay id through the id-list delete rule, one id per call.
	 */
	private void processRemoveOverlay() {
		while (!m_qRemoveOverlay.isEmpty()) {
			KShapeOverlay shapeOverlay = m_qRemoveOverlay.poll();
			if (shapeOverlay != null) {
				int overlayId = shapeOverlay.getOverlayId();
				int[] idArr = { overlayId };
				int dwRet = MapCore.DelUserShape(
						MapCore.NE_UserShape_DelRule.NE_UserShape_IDs, idArr);
				Lg.e(TAG, String.format(
						"remove shape id:%d----return value:%d",
						shapeOverlay.getOverlayId(), dwRet));
			}
		}
	}

	void updateShapeEnque(KShapeOverlay shapeOverlay, int updateMask) {
		MapOverLayShape shape = KShapeOverlayFactory
				.createShapeOverlay(shapeOverlay);
		shape.setUpdateMask(updateMask);

		m_qUpdateOverlay.offer(shape);
	}

	/**
	 * An update mask other than -1 updates only the masked parameters through
	 * UpdateUserShapeParam; -1 sends the whole shape through the overload for its concrete type.
	 * Bitmap updates, bitmap removals and tile cache clears follow, in that order.
	 */
	private void processUpdateOverlay() {

		while (!m_qUpdateOverlay.isEmpty()) {
			MapOverLayShape loverlay = m_qUpdateOverlay.poll();
			if (loverlay.m_updateMask != -1) {
				MapCore.UpdateUserShapeParam(loverlay);
			} else {
				if (loverlay instanceof MapOverLayShapeCircle) {
					int retshapeId = MapCore
							.UpdateUserShape((MapOverLayShapeCircle) loverlay);
					Lg.e(TAG, "update circle" + loverlay.m_i_shapid
							+ "---->return:" + retshapeId);
				} else if (loverlay instanceof MapOverLayShapePolyLine) {
					int retshapeId = MapCore
							.UpdateUserShape((MapOverLayShapePolyLine) loverlay);
					Lg.e(TAG, "update polyline" + loverlay.m_i_shapid
							+ "---->return:" + retshapeId);
				} else if (loverlay instanceof MapOverLayShapePolygon) {
					int retshapeId = MapCore
							.UpdateUserShape((MapOverLayShapePolygon) loverlay);
					Lg.e(TAG, "update polygon" + loverlay.m_i_shapid
							+ "---->return:" + retshapeId);
				} else if (loverlay instanceof MapOverLayShapeGround) {
					int retshapeId = MapCore
							.UpdateUserShape((MapOverLayShapeGround) loverlay);
					Lg.e(TAG, "update point" + loverlay.m_i_shapid
							+ "---->return:" + retshapeId);
				} else if (loverlay instanceof MapOverLayShapeArc) {
					int retshapeId = MapCore
							.UpdateUserShape((MapOverLayShapeArc) loverlay);
					Lg.e(TAG, "update arc" + loverlay.m_i_shapid
							+ "---->return:" + retshapeId);
				}

				else if (loverlay instanceof MapOverLayShapeNavigateArrow) {
					MapCore.UpdateUserShape((MapOverLayShapeNavigateArrow) loverlay);
				}

				else if (loverlay instanceof MapOverLayShapeMarker) {
					MapOverLayShapeMarker overlay = (MapOverLayShapeMarker) loverlay;

					MapCore.UpdateUserShape(overlay);
				} else if (loverlay instanceof MapOverlayShapeTile) {
					MapOverlayShapeTile overlay = (MapOverlayShapeTile) loverlay;

					MapCore.UpdateUserShape(overlay);
				} else if (loverlay instanceof MapOverLayShapePoints) {
					MapOverLayShapePoints points = (MapOverLayShapePoints) loverlay;
					MapCore.UpdateUserShape(points);
				}
			}
		}

		while (!m_qUpdateBitmapQueue.isEmpty()) {
			MapOverlayBitmap item = m_qUpdateBitmapQueue.poll();

			if (item != null) {
				switch (item.getType()) {
				case MapOverLay_Shape_Marker:
					KBitmap.add(item.getId(), item.getBitmap(), 0);
					break;
				case MapOverLay_Shape_Ground:
				case MapOverLay_Shape_PolyLine:
					KBitmap.add(item.getId(), item.getBitmap(), 1);
					break;
				}

				item.recycle();
			}
		}

		while (!m_qRemoveBitmapQueue.isEmpty()) {
			Integer item = m_qRemoveBitmapQueue.poll();

			if (item != null) {
				KBitmap.remove(item);
			}
		}

		while (!m_qClearTileCache.isEmpty()) {
			Integer item = m_qClearTileCache.poll();

			if (item != null) {
				MapCore.clearTileCache(item);
			}
		}
	}

	/**
	 * The bitmaps are rebuilt into the update queue and registered with KBitmap on the next frame,
	 * with the same flags as in processAddOverlay.
	 */
	void updateShapeBitmapEnque(KShapeOverlay shapeOverlay) {
		KShapeOverlayFactory.createShapeBitmap(shapeOverlay,
				m_qUpdateBitmapQueue);
	}

	/**
	 * The value from describeContents on each BitmapDescriptor is queued as the key later passed
	 * to KBitmap.remove. A ground overlay queues its one image and a marker queues each of its
	 * icons; other shape types queue nothing.
	 */
	void removeShapeBitmapEnque(KShapeOverlay shapeOverlay) {
		if (shapeOverlay instanceof KGroundOverlay) {
			KGroundOverlay groundOverlay = (KGroundOverlay) shapeOverlay;

			m_qRemoveBitmapQueue.offer(groundOverlay.getImage()
					.describeContents());
		} else if (shapeOverlay instanceof KMarker) {
			KMarker marker = (KMarker) shapeOverlay;

			ArrayList<BitmapDescriptor> iconList = marker.getIcons();

			for (int i = 0; i < iconList.size(); i++) {
				m_qRemoveBitmapQueue.offer(iconList.get(i).describeContents());
			}
		}
	}

	public void SetSingleDoubleClick(boolean bDoubleClick) {
		m_singleDoubleClick = bDoubleClick;
	}

	public void SetDoubleFingerClick(boolean bDoubleFingerClick) {
		m_doubleFingerClick = bDoubleFingerClick;
	}

	public void SetDoubleFingerScaling(boolean bDoubleFingerScaling) {
		m_doubleFingerScaling = bDoubleFingerScaling;
	}

	public void SetZoomLongPressHandler(int zoomLongPressType) {
		m_iZoomLongPressHandler = zoomLongPressType;
	}

	public void SetRotateType(int iRotateType) {
		m_iRotateType = iRotateType;
	}

	public int GetRotateType() {
		return m_iRotateType;
	}

	/**
	 * True while a physical move is flagged or any move, zoom, rotate or map-type request is still
	 * pending, so callers can tell whether the map is still being operated.
	 */
	public boolean CheckMapOperate() {
		return m_bPhysicMove || !m_qMovePoints.isEmpty()
				|| !m_qZoomOperates.isEmpty() || !m_qRotateOperates.isEmpty()
				|| !m_qMapTypeOperates.isEmpty();

	}

	/**
	 * Only the newest location is kept: older ones are cleared before the offer.
	 */
	public void setLocation(Location location) {
		m_qLocation.clear();
		m_qLocation.offer(location);
	}

	public void SetMovePoint(int x, int y) {
		m_qMovePoints.offer(new Point(x, y));

	}

	public void SetZoomOprate(int operate, float param) {
		ZoomOperate newOperate = new ZoomOperate(operate, param);
		m_qZoomOperates.offer(newOperate);

	}

	public void SetZoomOprate(int operate) {
		ZoomOperate newOperate = new ZoomOperate(operate, 0f);
		m_qZoomOperates.offer(newOperate);
	}

	public void SetRotateOprate(int rotate) {
		m_qRotateOperates.offer(rotate);
	}

	public void SetCameraRotateQueue(KCameraPosition cameraPosition) {
		m_qCameraBearingQueue.clear();
		m_qCameraBearingQueue.offer(cameraPosition);
	}

	public void SetCameraMoveQueue(KCameraPosition cameraPosition) {
		m_qCameraMoveQueue.clear();
		m_qCameraMoveQueue.offer(cameraPosition);
	}

	public void SetCameraTiltQueue(KCameraPosition cameraPosition) {
		m_qCameraTiltQueue.clear();
		m_qCameraTiltQueue.offer(cameraPosition);
	}

	public void SetCameraZoomQueue(KCameraPosition cameraPosition) {
		m_qCameraZoomQueue.clear();
		m_qCameraZoomQueue.offer(cameraPosition);
	}

	public void ClearMovePoint() {
		m_qMovePoints.clear();
	}

	public void ClearZoomList() {
		m_qZoomOperates.clear();
	}

	public void ClearRotateList() {
		m_qRotateOperates.clear();
	}

	/**
	 * Collapses every queued move point into one point. Each point's offset from the reference
	 * point is summed and the sum is added back to the reference. Example: with reference
	 * (100,100) and points (110,100) and (120,105), the offsets sum to (30,5) and the single point
	 * (130,105) is queued.
	 */
	public void SimplifyMovePoint(int movedx, int movedy) {
		if (m_qMovePoints.isEmpty()) {
			return;
		}
		int iDeltaX = 0;
		int iDeltaY = 0;
		while (!m_qMovePoints.isEmpty()) {

			Point ptTmp = m_qMovePoints.poll();
			if (ptTmp == null) {
				break;
			}

			iDeltaX += ptTmp.x - movedx;
			iDeltaY += ptTmp.y - movedy;
		}
		m_qMovePoints.offer(new Point(iDeltaX + movedx, iDeltaY + movedy));
	}

	private void CheckLocation() {
		if (m_qLocation.isEmpty()) {
			return;
		}

		Location location = m_qLocation.poll();

		if (location == null) {
			return;
		}

		MapCore.SetLocation(location);
	}

	/**
	 * Only one move point is applied per frame; the rest wait for later frames, which is why
	 * SimplifyMovePoint can merge them.
	 */
	private void MoveMap() {
		if (m_qMovePoints.isEmpty()) {
			return;
		}
		Point ptTarget = m_qMovePoints.poll();
		if (ptTarget == null) {
			return;
		}

		MapCore.MoveToScreenPt(ptTarget.x, ptTarget.y, false);

		// Marks the frame as a pan for the draw template's before and after refresh hooks.
		mOperatorType = 1;
	}

	/**
	 * Long-press types 3006 and 3007 enqueue an operation on every frame while the handler stays
	 * set. Each operation multiplies MapCore's current scale value by its parameter and sets the
	 * result. Example: scale 1000 with parameter 0.5 sets 500. The current scale is read again for
	 * each operation, so successive factors compound.
	 */
	private void ZoomMap() {

		if (m_iZoomLongPressHandler == 3006
				|| m_iZoomLongPressHandler == 3007) {
			ZoomOperate oper = new ZoomOperate(m_iZoomLongPressHandler, 0f);
			m_qZoomOperates.offer(oper);
		}

		if (m_qZoomOperates.isEmpty()) {
			return;
		}

		while (!m_qZoomOperates.isEmpty()) {
			ZoomOperate oper = m_qZoomOperates.poll();

			KInt scaleVal = new KInt(0);
			MapCore.GetMapScaleValue(scaleVal);

			int iScaleVal = scaleVal.IntVal();

			oper.fParam *= iScaleVal;

			MapCore.SetMapScaleValue((int) (oper.fParam), false);

			mOperatorType = 2;
		}
	}

	/**
	 * 设置地图俯仰
	 */
	void SetMapPitchingAngle() {
		// Only the last queued pitch is applied, and as an absolute angle; earlier values are
		// discarded.
		if (pitchingQueue.isEmpty()) {
			return;
		}
		float PitchingOffset = 0f;
		while (!pitchingQueue.isEmpty()) {
			PitchingOffset = pitchingQueue.poll();
		}
        MapCore.SetConfiguration(MapCore.NE_MapParam_Object.NE_Map_PitchAngle, PitchingOffset);
	}

	/**
	 * The queue is cleared after the first poll, so only the oldest pending angle is applied as an
	 * absolute rotate angle and any later ones are discarded.
	 */
	private void RotateMap() {

		if (m_qRotateOperates.isEmpty()) {
			return;
		}

		int iRotateOperate = 0;

		while (!m_qRotateOperates.isEmpty()) {
			iRotateOperate = m_qRotateOperates.poll();

			m_qRotateOperates.clear();
		}

		MapCore.SetConfiguration(
				MapCore.NE_MapParam_Object.NE_Map_RotateAngle, iRotateOperate);

	}

	public void setMapRotateCenter(PointF center) {
		m_rotate_center_changed = true;
		m_rotate_center = center;
	}

	/**
	 * The rotate center is stored as a fraction of the viewport and converted to pixels here.
	 * Example: (0.5, 0.5) on a 720 by 1080 viewport gives (360, 540).
	 */
	public void checkSetMapRotateCenter() {
		if (m_rotate_center_changed) {
			if (m_rotate_center != null) {
				m_center_point.x = (int) (m_rotate_center.x * viewContext.getViewport().x);
				m_center_point.y = (int) (m_rotate_center.y * viewContext.getViewport().y);

				MapCore.setMapRotateCenter(m_center_point.x,
						m_center_point.y, 0);
			}
			m_rotate_center_changed = false;
		}
	}

	private void SignelDoubleClick() {
		if (m_singleDoubleClick) {
			MapCore.ZoomInAndKeepingScreenRelativePosition((int) event.getX(),
					(int) event.getY(), true);
			m_singleDoubleClick = false;
		}
	}

	/**
	 * Zooms in about the two-finger midpoint. The viewport height is top minus bottom because
	 * onSurfaceChanged sets top to the height and bottom to 0. Example: width 720 and midpoint x
	 * 500 give x = 500 - 360 = 140, then 360 + 280 - 140 = 500, so the point passed on is the
	 * midpoint itself, apart from integer halving of odd sizes.
	 */
	private void DoubleFingerClick() {
		if (m_doubleFingerClick) {
			KRect rect = new KRect();
			MapCore.GetMapViewport(rect);
			int w = (int) rect.iRight - (int) rect.iLeft;
			int h = (int) rect.iTop - (int) rect.iBottom;
			float x = mDoubleFingleMidX - w / 2f;
			float y = mDoubleFingleMidY - h / 2f;
			x = w / 2 + x * 2 - x;
			y = h / 2 + y * 2 - y;
			MapCore.ZoomInAndKeepingScreenRelativePosition((int) x, (int) y, false);
			m_doubleFingerClick = false;
		}
	}

	/**
	 * Written by the gesture side before setting m_doubleFingerClick or m_doubleFingerScaling and
	 * read on the next frame.
	 */
	public int mDoubleFingleMidX, mDoubleFingleMidY;
	public float mDoubleFingleScalingRate;

	/**
	 * Scales about the finger midpoint by moving the scale center away from the rotate center by
	 * the offset times (rate minus 1). Example: center x 360, midpoint x 460 and rate 1.5 give an
	 * offset of 100 and a shift of 50, so x 410 is passed.
	 */
	private void DoubleFingerScaling() {
		if (m_doubleFingerScaling) {
			float x, y, dx, dy;
			KRect rect = new KRect();
			MapCore.GetMapViewport(rect);
			dx = mDoubleFingleMidX - m_center_point.x;
			dy = mDoubleFingleMidY - m_center_point.y;
			x = dx * mDoubleFingleScalingRate - dx;
			y = dy * mDoubleFingleScalingRate - dy;
			MapCore.mapMoveScale(m_center_point.x+ x,
					m_center_point.y+ y,
					mDoubleFingleScalingRate, -1);
			m_doubleFingerScaling = false;
		}
	}

	/**
	 * Theme and location type are single-slot queues, so only the latest request of each is
	 * applied.
	 */
	private void setMapType() {
		if (!m_qMapTypeOperates.isEmpty()) {
			int dMapType = m_qMapTypeOperates.poll();
			MapCore.SetConfiguration(
					MapCore.NE_MapParam_Object.NE_Map_Theme, dMapType);
		}
		if (!m_qLocTypeOperates.isEmpty()) {
			int dLocType = m_qLocTypeOperates.poll();
			MapCore.SetConfiguration(
					MapCore.NE_MapParam_Object.NE_Map_LocType, dLocType);
		}
	}

	public void mapTypeQueue(int mapType) {
		m_qMapTypeOperates.clear();
		m_qMapTypeOperates.offer(mapType);
	}

	public void locTypeQueue(int locType) {
		m_qLocTypeOperates.clear();
		m_qLocTypeOperates.offer(locType);
	}

	private boolean m_b_fast_refresh = false;

	public void setFastRefresh(boolean b_fast_refresh) {
		if (m_b_fast_refresh == true && b_fast_refresh == false) {
			m_b_fast_refresh = b_fast_refresh;

		} else {
			m_b_fast_refresh = b_fast_refresh;

		}
	}

	public boolean isFastRefresh() {
		return m_b_fast_refresh;
	}

	long m_l_clear_map_text_timer = 0;
	boolean m_b_clear_map_text = false;

	/**
	 * A forced call always schedules a text clear. Otherwise a clear is scheduled only if more
	 * than 10000 units of the timer value have passed since the last accepted one. Example: last
	 * 10000 and now 25000 passes; now 15000 does not.
	 */
	public void clearMapText(long timer, boolean bForce) {
		Log.i("", "clearMapText() 1 timer:" + timer);
		if (bForce) {
			m_l_clear_map_text_timer = timer;
			m_b_clear_map_text = true;
		} else {
			if (timer - m_l_clear_map_text_timer > 10 * 1000) {
				m_l_clear_map_text_timer = timer;
				m_b_clear_map_text = true;
			}
		}
	}

	boolean m_b_timer_refresh = false;

	public void setTimerRefresh(boolean b_timer_refresh) {
		m_b_timer_refresh = b_timer_refresh;
	}

	/**
	 * Passed as-is to MapCore.refresh on every frame.
	 */
	int m_refresh_debug_mask = 0X0000ffff;

	public void setRefreshDebugMask(int mask) {
		m_refresh_debug_mask = mask;
	}

	public int getRefreshDebugMask() {
		return m_refresh_debug_mask;
	}

	/**
	 * Runs on the GL thread. Holding viewContext keeps the queue draining, the refresh and the
	 * parameter read-back consistent with callers that lock the same object. Overlays are also
	 * processed under map.m_OverlayProcSync.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (viewContext) {
			// 检查地图和图层旋转,pitch
			checkSetMapRotateCenter();
			MoveMap();
			ZoomMap();
			RotateMap();
			SetMapPitchingAngle();
			SignelDoubleClick();
			DoubleFingerClick();
			DoubleFingerScaling();
			updateCamera();

			CheckLocation();

			// 设置地图类型和定位类型
			setMapType();

			synchronized (map.m_OverlayProcSync) {
				processOverlay();
			}

			proSetMapParam();
			
			
			// The template's pre-refresh hook gets the last operation type: 1 after a move, 2
			// after a zoom, 0 if neither has happened.
			mDrawTemplet.beforeMapRefresh(mOperatorType);

			if (m_b_clear_map_text) {
				MapCore.clearMapText();
				m_b_clear_map_text = false;
			}
			// A pending timer refresh forces one normal refresh and is consumed; otherwise the
			// fast-refresh setting applies.
			if (m_b_timer_refresh) {
				MapCore.SetFastRefreshMap(false);
				m_b_timer_refresh = false;
			} else {
				MapCore.SetFastRefreshMap(m_b_fast_refresh);
			}
			if (m_set_low_memory) {
				MapCore.setLowMemory(m_enable_low_memory);
				m_set_low_memory = false;
			}

			MapCore.refresh(m_refresh_debug_mask);
			
			// Runs after the refresh so the published parameters reflect this frame's changes.
			updateMapParams();
		}
		// The post-refresh hook and the shader view draw run outside the viewContext lock.
		mDrawTemplet.afterMapRefresh(mOperatorType);
		mDrawTemplet.refreshShaderView(gl);
	}

	/**
	 * Updates the shared viewport and projection size, gives MapCore a viewport whose top is the
	 * height and bottom is 0, and passes a landscape flag when width exceeds height. The rotate
	 * center is then recomputed for the new size.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.i("onConfiguration", "onSurfaceChanged:" + "width" + width
				+ ",height:" + height);

		PointF viewport = new PointF(width, height);

		viewContext.getViewport().x = viewport.x;
		viewContext.getViewport().y = viewport.y;
		
		KProjection.getInstance().setSize(new PointF(viewport.x, viewport.y));

		v_width = width;
		v_height = height;

		KRect rect = new KRect();
		rect.iTop = height;
		rect.iLeft = 0;
		rect.iRight = width;
		rect.iBottom = 0;

		MapCore.setMapViewport(rect, KMapView.getDeviceWidth(),
				KMapView.getDeviceHeight(), KMapView.getDPIx(),
				KMapView.getDPIy(), width > height);

		if (m_rotate_center != null) {
			m_center_point.x = (int) (m_rotate_center.x * width);
			m_center_point.y = (int) (m_rotate_center.y * height);

			MapCore.setMapRotateCenter(
					m_center_point.x,
					m_center_point.y, 0);
		} else {
			m_center_point.x = (int) (width * 0.5);
			m_center_point.y = (int) (height * 0.5);
		}

		// Posts message 1002 to the map's handler so listeners there learn the surface size
		// changed.
		Message msg = new Message();
		msg.what = 1002;
		map.mHandler.sendMessage(msg);
	}

	/**
	 * MapCore's renderer is initialized on the GL thread once the surface exists.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		KMapInitializer.isIntialized();

		MapCore.InitializeRender();
	}

	// ////内存测试代码///////
	private long m_lLastNativeMemory = 0;
	private long m_lLastDalvikMemory = 0;

	/**
	 * Logs native heap and Dalvik sizes in kilobytes (shifted right by 10), plus the byte deltas
	 * since the previous call, which it stores for the next one.
	 */
	void PrintMemInfo() {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);

		long lPss = Debug.getNativeHeapAllocatedSize();
		long lDalvik = Runtime.getRuntime().totalMemory();
		long lMaxDalvik = Runtime.getRuntime().maxMemory();

		long lPssDelta = lPss - m_lLastNativeMemory;
		long lDalvikDelta = lDalvik - m_lLastDalvikMemory;

		m_lLastNativeMemory = lPss;
		m_lLastDalvikMemory = lDalvik;

		Log.d("mem",
				String.format(
						"Memory Native (%dK), Dalvik (%dK / %dK), DELTA Native / Dalvik  = %d / %d, ",
						lPss >> 10, lDalvik >> 10, lMaxDalvik >> 10,
						lPssDelta, lDalvikDelta));

		KGEOCOORD objCenter = new KGEOCOORD();
		Log.d("mem",
				String.format("Large Memory (%d, %d)", objCenter.lLatitude,
						objCenter.lLongitude));

	}

	/**
	 * Static, so every renderer instance writes the same object, which is then published to
	 * viewContext.
	 */
	private static final MapParams curMapParams = new MapParams();

	/**
	 * Reads the center, scale level, rotation, theme with text size as a style id, and pitch back
	 * from MapCore. The translation is carried over from the current view parameters.
	 */
	private void updateMapParams() {
		KGEOCOORD mapCenter = new KGEOCOORD();
		MapCore.GetMapCenter(mapCenter);
		curMapParams.setLatlon(new KLatLng(MapTool.longToDouble(mapCenter.lLatitude), MapTool.longToDouble(mapCenter.lLongitude)));
		curMapParams.setTranslation(viewContext.getMapParams().getTranslation());
		KFloat level = new KFloat(0);
		MapCore.GetMapScaleLevel(level);
		curMapParams.setLevel(level.FloatVal());
		KFloat rotate = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_RotateAngle.value(), rotate);
		curMapParams.setRotation(rotate.FloatVal());
		KFloat dMapType = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_Theme.value(), dMapType);
		KFloat textSize = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_TextSize.value(), textSize);
		curMapParams.setStyleId(MapTool.styleIntToString((int)dMapType.FloatVal(), (int)textSize.FloatVal()));
		KFloat pitch = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_PitchAngle.value(), pitch);
		curMapParams.setPitch(pitch.FloatVal());
		viewContext.setMapParams(curMapParams);
	}

	/**
	 * Drains the overlay queues immediately on the caller's thread, without the frame's locks.
	 */
	public void clearOverlayReq() {
		processOverlay();
	}

	/**
	 * Drops every pending camera and gesture request, including the merged camera request flag,
	 * but not overlay or map-type requests.
	 */
	public void clearCameraReq() {
		bNeedUpdatePosition = false;
		m_qCameraBearingQueue.clear();
		m_qCameraMoveQueue.clear();
		m_qCameraTiltQueue.clear();
		m_qCameraZoomQueue.clear();
		m_qMovePoints.clear();
		pitchingQueue.clear();
		m_qZoomOperates.clear();
		m_qRotateOperates.clear();
	}

	public void setMapSwitchEnque(MapCore.MP_ENUM_SWITCH switchEnum, boolean bSwitch) {
		m_qMapSwitch.offer(new Pair<MapCore.MP_ENUM_SWITCH, Boolean>(switchEnum,
				bSwitch));
	}

	/**
	 * Map switches are applied in the order queued; only the latest text z-index is kept.
	 */
	public void proSetMapParam() {
		while (!m_qMapSwitch.isEmpty()) {
			Pair<MapCore.MP_ENUM_SWITCH, Boolean> object = m_qMapSwitch.poll();

			MapCore.SetMapSwitch(object.first, object.second);
		}

		if (!m_qMapTextZIndex.isEmpty()) {
			Float zIndex = m_qMapTextZIndex.poll();
			if (zIndex != null) {
				MapCore.SetMapTextZIndex(zIndex);
			}
		}
	}

	public void clearTileCache(int tileLevel){
		m_qClearTileCache.offer(tileLevel);
	}
	public void setMapTextZIndex(float zIndex) {
		m_qMapTextZIndex.clear();
		m_qMapTextZIndex.offer(zIndex);
	}

	/**
	 * The marker is converted to a substitute shape that processInfoWindow then keeps positioned
	 * at the info window's computed position.
	 */
	public void setInfowindow(KMap.InfoView infoview, KMarker marker) {
		synchronized (m_infowindowSync) {
			m_infoview = infoview;
			m_infoViewSubtitude = (MapOverLayShapeMarker) KShapeOverlayFactory
					.createShapeOverlay(marker);
		}
	}

	/**
	 * Stops the memory timer; afterwards no further low-memory requests are raised.
	 */
	public void onDestroy() {
		if (m_checkMemoryTimer != null) {
			m_checkMemoryTimer.cancel();
			m_checkMemoryTimer = null;
		}
	}

	/**
	 * A zoom request: the operation code and a factor that ZoomMap multiplies by the current scale
	 * value.
	 */
	public static class ZoomOperate {
		public int iOperate;
		public float fParam;

		public ZoomOperate(int operate, float param) {
			iOperate = operate;
			fParam = param;
		}
	}
}
