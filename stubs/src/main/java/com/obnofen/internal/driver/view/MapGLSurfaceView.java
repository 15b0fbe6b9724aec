// Stand-in for the obnofen map SDK's MapGLSurfaceView (not in the source; its GL surface and the native engine
// behind it can't run on the JVM): a plain view that drives the first commit's MapRenderer itself. The surface
// is "created" and "changed" with the view's size, each requestRender runs one MapRenderer frame on the view's
// thread (the engine draws nothing), and touches go to the map's touch listener and to MapGestureManager.
package com.obnofen.internal.driver.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obnofen.internal.driver.gesture.MapGestureManager;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.KMap;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KShapeOverlay;

import javax.microedition.khronos.opengles.GL10;

public class MapGLSurfaceView extends View implements RendererDrawTemplet {
	private final KMap map;
	private final MapRenderer renderer;
	private final MapGestureManager gestures;
	private final GestureDetector detector;
	private boolean surfaceCreated;
	private boolean frameRequested;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			frameRequested = false;
			if (surfaceCreated) {
				renderer.onDrawFrame(null);
			}
		}
	};

	public MapGLSurfaceView(Context context, ViewContext viewContext, KMap map) {
		super(context);
		this.map = map;
		renderer = new MapRenderer(viewContext, this);
		renderer.map = map;
		gestures = new MapGestureManager(this, viewContext, map, renderer);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (e2.getPointerCount() >= 2) {
					gestures.handleMovePoint2(e1, e2, distanceX, distanceY);
				} else {
					gestures.handleMove(e1, e2, distanceX, distanceY);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return gestures.handleFling(e1, e2, velocityX, velocityY);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				gestures.handleTapUp(e);
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				gestures.handleClick(e);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				gestures.handleDoubleClick(e);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				gestures.handleLongPress(e);
			}
		});
	}

	public MapRenderer getRenderer() {
		return renderer;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!surfaceCreated) {
			renderer.onSurfaceCreated(null, null);
			surfaceCreated = true;
		}
		gestures.setViewWidth(w);
		gestures.setViewHeight(h);
		renderer.onSurfaceChanged(null, w, h);
		requestRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.onMapTouch(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			gestures.handleDown(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			gestures.handle2PointerDown(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			gestures.handle2PointerUp(event);
			break;
		case MotionEvent.ACTION_UP:
			gestures.handle1PointerUp(event);
			break;
		}
		detector.onTouchEvent(event);
		return true;
	}

	/** One frame at a time: requests made before the frame runs are drawn by it. */
	public void requestRender() {
		if (!frameRequested) {
			frameRequested = true;
			post(frame);
		}
	}

	@Override
	public void beforeMapRefresh(int operatorType) {
	}

	@Override
	public void afterMapRefresh(int operatorType) {
		map.onMapRefreshed();
	}

	@Override
	public void refreshShaderView(GL10 gl) {
	}

	public PointF getSize() {
		return new PointF(getWidth(), getHeight());
	}

	public int getViewWidth() {
		return getWidth();
	}

	public int getViewHeight() {
		return getHeight();
	}

	public void setMapRotateCenter(PointF center) {
		renderer.setMapRotateCenter(center);
		requestRender();
	}

	public void setMapTilt(KCameraPosition position) {
		renderer.SetCameraTiltQueue(position);
	}

	public void addShapOverlay(KShapeOverlay overlay) {
		renderer.shapeOverlayEnque(overlay);
		requestRender();
	}

	public void removeShapeOverlay(KShapeOverlay overlay) {
		renderer.removeShapeEnque(overlay);
		requestRender();
	}

	public void updateShapeOverlay(KShapeOverlay overlay, int updateMask) {
		renderer.updateShapeEnque(overlay, updateMask);
		requestRender();
	}

	public void updateShapeOverlayBitmap(KShapeOverlay overlay) {
		renderer.updateShapeBitmapEnque(overlay);
		requestRender();
	}

	public void removeShapeOverlayBitmap(KShapeOverlay overlay) {
		renderer.removeShapeBitmapEnque(overlay);
		requestRender();
	}

	public void showBuildings(boolean show) {
		renderer.setMapSwitchEnque(MapCore.MP_ENUM_SWITCH.MP_SHOW_BUILDING, show);
		requestRender();
	}

	public void showMapText(boolean show) {
		renderer.setMapSwitchEnque(MapCore.MP_ENUM_SWITCH.MP_SHOW_TEXT, show);
		requestRender();
	}

	public void showSkyBackground(boolean show) {
		renderer.setMapSwitchEnque(MapCore.MP_ENUM_SWITCH.MP_SHOW_SKY, show);
		requestRender();
	}

	public void setMapTextZIndex(float zIndex) {
		renderer.setMapTextZIndex(zIndex);
		requestRender();
	}

	public void clearTileCache(int level) {
		renderer.clearTileCache(level);
		requestRender();
	}

	public void setInfowindow(KMap.InfoView view, KMarker marker) {
		renderer.setInfowindow(view, marker);
		requestRender();
	}

	public void clearOverlayReq() {
		renderer.clearOverlayReq();
	}

	public void onDestroy() {
		removeCallbacks(frame);
		renderer.onDestroy();
	}
}
