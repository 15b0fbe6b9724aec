// Stand-in for the obnofen map SDK's KMap (not in the source): the map behind a KMapView. It keeps the map's
// markers and circles and is their listener: each change goes on to the first commit's KMapView and through it
// to MapRenderer, which hands it to the engine. The camera is the engine's (moves are queued for the next frame;
// nothing animates), an info view on KInfoOverlayView places each marker's info window over the marker, and after
// each frame the camera and load listeners are told.
package com.obnofen.internal.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.driver.view.MapGLSurfaceView;
import com.obnofen.internal.driver.view.ViewContext;
import com.obnofen.internal.mapcore.KFloat;
import com.obnofen.internal.mapcore.KGEOCOORD;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KCircle;
import com.obnofen.internal.maps.model.KCircleOptions;
import com.obnofen.internal.maps.model.KDefaultInfoWindowView;
import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KMarkerListener;
import com.obnofen.internal.maps.model.KMarkerOptions;
import com.obnofen.internal.maps.model.KOverlay;
import com.obnofen.internal.maps.model.KShapeOverlay;

import java.util.concurrent.CopyOnWriteArrayList;

public class KMap implements KMarkerListener {

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(KMarker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(KCameraPosition position);

		void onCameraChangeFinish(KCameraPosition position);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	/** A marker's place on the info layer: its hit area and, while shown, its info window above it. */
	public class InfoView extends FrameLayout {
		public final KMarker marker;
		public View infoView;

		InfoView(KMarker marker) {
			super(mapView.getContext());
			this.marker = marker;
		}

		void show(View window) {
			if (infoView instanceof KDefaultInfoWindowView) {
				((KDefaultInfoWindowView) infoView).removeAllViews();
			}
			removeAllViews();
			infoView = window;
			if (window != null) {
				addView(window, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			recalcPos();
		}

		/** Puts the info window's bottom middle at the top of the marker's icon, moved by the marker's offsets. */
		public void recalcPos() {
			if (infoView == null) {
				return;
			}
			infoView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			Point point = getProjection().toScreenLocation(marker.getPosition());
			KMarkerOptions options = marker.getMarkerOptions();
			infoView.setX(point.x - infoView.getMeasuredWidth() / 2f + options.getInfoWindowOffsetX());
			infoView.setY(point.y - iconHeight() * marker.getAnchorV() - infoView.getMeasuredHeight()
					+ options.getInfoWindowOffsetY());
		}

		public void getInfoHitRect(Rect rect) {
			int left = (int) infoView.getX();
			int top = (int) infoView.getY();
			rect.set(left, top, left + infoView.getMeasuredWidth(), top + infoView.getMeasuredHeight());
		}

		/** The icon's area on screen, placed by the marker's anchor. */
		public void getMarkerHitRect(Rect rect) {
			Point point = getProjection().toScreenLocation(marker.getPosition());
			BitmapDescriptor icon = marker.getIcons().get(marker.getBitmapIndex());
			int left = (int) (point.x - icon.getWidth() * marker.getAnchorU());
			int top = (int) (point.y - icon.getHeight() * marker.getAnchorV());
			rect.set(left, top, left + icon.getWidth(), top + icon.getHeight());
		}

		public KLatLng calcSubtitudePos() {
			return marker.getPosition();
		}

		private int iconHeight() {
			return marker.getIcons().get(marker.getBitmapIndex()).getHeight();
		}
	}

	public final KMapView mapView;
	public final Object m_OverlayProcSync = new Object();
	/** Nothing sets a click listener on this map; KInfoOverlayView only asks whether one is set. */
	public Object m_markerClickListener;
	public Object m_mapArcClickListener;
	public Object m_mapCircleClickListener;
	public Object m_mapGroundOverlayClickListener;
	public Object m_mapPolylineClickListener;
	public Object m_mapPolygonClickListener;

	/** 1002: the surface has its size: widgets and info windows follow it. */
	public final Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1002) {
				mapView.updateWidget();
				mapView.reFreshInfoOverlay();
			}
			return true;
		}
	});

	private final CopyOnWriteArrayList<InfoView> infoViews = new CopyOnWriteArrayList<InfoView>();
	private final CopyOnWriteArrayList<KShapeOverlay> shapeOverlays = new CopyOnWriteArrayList<KShapeOverlay>();
	private MapGLSurfaceView operatorView;
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener onCameraChangeListener;
	private OnMapLoadedListener onMapLoadedListener;
	private OnMapTouchListener onMapTouchListener;
	private KCameraPosition lastCamera;
	private boolean loaded;
	private boolean overlaysInEngine = true;

	public KMap(ViewContext viewContext, KMapView mapView) {
		this.mapView = mapView;
	}

	/** Where the engine's camera is now. */
	static KCameraPosition engineCamera() {
		KGEOCOORD centre = new KGEOCOORD();
		MapCore.GetMapCenter(centre);
		KFloat zoom = new KFloat(0);
		MapCore.GetMapScaleLevel(zoom);
		KFloat tilt = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_PitchAngle.value(), tilt);
		KFloat bearing = new KFloat(0);
		MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_RotateAngle.value(), bearing);
		return new KCameraPosition(new KLatLng(MapTool.longToDouble(centre.lLatitude),
				MapTool.longToDouble(centre.lLongitude)), zoom.FloatVal(), tilt.FloatVal(), bearing.FloatVal());
	}

	public KCameraPosition getCameraPosition() {
		return engineCamera();
	}

	public boolean is2DMode() {
		return engineCamera().tilt == 0;
	}

	public KUiSettings getUiSettings() {
		return mapView.widgetView.getSettings();
	}

	public KProjection getProjection() {
		return KProjection.getInstance();
	}

	public int getViewHeight() {
		return mapView.getViewHeight();
	}

	public void setMapOperatorView(MapGLSurfaceView view) {
		operatorView = view;
	}

	public void moveCamera(KCameraUpdate update) {
		operatorView.getRenderer().cameraEnque(update);
		operatorView.requestRender();
	}

	public void animateCamera(KCameraUpdate update) {
		moveCamera(update);
	}

	public void animateCamera(KCameraUpdate update, long duration, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	/** Camera moves are not animated, so none is running. */
	public void stopAnimation() {
	}

	public KMarker addMarker(KMarkerOptions options) {
		KMarker marker = new KMarker();
		marker.setMarkerOptions(options);
		marker.setPropertyChangeListener(this);
		shapeOverlays.add(marker);
		infoViews.add(new InfoView(marker));
		mapView.addShapeOverlay(marker);
		mapView.reSortInfoView();
		return marker;
	}

	public KCircle addCircle(KCircleOptions options) {
		KCircle circle = new KCircle();
		circle.setCircleOptions(options);
		circle.setPropertyChangeListener(this);
		shapeOverlays.add(circle);
		mapView.addShapeOverlay(circle);
		return circle;
	}

	public void clear() {
		for (KShapeOverlay overlay : shapeOverlays) {
			overlay.remove();
		}
	}

	public CopyOnWriteArrayList<InfoView> getInfoViews() {
		return infoViews;
	}

	public CopyOnWriteArrayList<KShapeOverlay> getShapeOverlays() {
		return shapeOverlays;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		onMapTouchListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		onMapLoadedListener = listener;
		if (loaded && listener != null) {
			listener.onMapLoaded();
		}
	}

	public void onMapTouch(MotionEvent event) {
		if (onMapTouchListener != null) {
			onMapTouchListener.onTouch(event);
		}
	}

	/** After a frame: the first one loads the map; a camera that moved is told to the camera listener. */
	public void onMapRefreshed() {
		KCameraPosition camera = engineCamera();
		if (!camera.equals(lastCamera)) {
			lastCamera = camera;
			mapView.updateWidget();
			mapView.reFreshInfoOverlay();
			if (onCameraChangeListener != null) {
				onCameraChangeListener.onCameraChange(camera);
				onCameraChangeListener.onCameraChangeFinish(camera);
			}
		}
		if (!loaded) {
			loaded = true;
			mapView.onMapRefreshFirstTime();
			if (onMapLoadedListener != null) {
				onMapLoadedListener.onMapLoaded();
			}
		}
	}

	public void onRefreshInfoLayer() {
		mapView.reFreshInfoOverlay();
	}

	/** No location source is set on this map (nothing sends KMapWidgetView a location change). */
	public Location getMyLocation() {
		return null;
	}

	public void onMapPropUpdate(String serviceVersion) {
	}

	public void onMapClick(Point point) {
	}

	public void onMapLongClick(KLatLng latLng) {
	}

	public void onMarkerClick(KMarker marker) {
	}

	public void onInfoWindowClick(KMarker marker) {
	}

	public void onMarkerDragStart(KMarker marker) {
	}

	public void onMarkerDrag(KMarker marker) {
	}

	public void onMarkerDragEnd(KMarker marker) {
	}

	public void onShapeOverlayClick(KShapeOverlay overlay, Point point) {
	}

	public void onShapeOverlayDragStart(KShapeOverlay overlay, Point point) {
	}

	public void onShapeOverlayDrag(KShapeOverlay overlay, Point point) {
	}

	public void onShapeOverlayDragEnd(KShapeOverlay overlay, Point point) {
	}

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		clear();
	}

	/** Puts the overlays back into the engine after DelOverlayInMap took them out. */
	public void AddOverlayInMap() {
		if (!overlaysInEngine) {
			overlaysInEngine = true;
			for (KShapeOverlay overlay : shapeOverlays) {
				mapView.addShapeOverlay(overlay);
			}
		}
	}

	public void DelOverlayInMap() {
		if (overlaysInEngine) {
			overlaysInEngine = false;
			for (KShapeOverlay overlay : shapeOverlays) {
				mapView.removeShapeOverlay(overlay);
			}
		}
	}

	private KShapeOverlay find(int id) {
		for (KShapeOverlay overlay : shapeOverlays) {
			if (overlay.getOverlayId() == id) {
				return overlay;
			}
		}
		return null;
	}

	private InfoView findInfoView(int id) {
		for (InfoView view : infoViews) {
			if (view.marker.getOverlayId() == id) {
				return view;
			}
		}
		return null;
	}

	@Override
	public void updateZIndex(int id) {
		firePropertyChange(id, KOverlay.UPDATE_ZINDEX);
		mapView.reSortInfoView();
	}

	@Override
	public void firePropertyChange(int id, int type) {
		KShapeOverlay overlay = find(id);
		if (overlay != null) {
			mapView.updateShapeOverlay(overlay, type);
			mapView.reFreshInfoOverlay();
		}
	}

	@Override
	public void remove(int id) {
		KShapeOverlay overlay = find(id);
		if (overlay != null) {
			shapeOverlays.remove(overlay);
			InfoView view = findInfoView(id);
			if (view != null) {
				infoViews.remove(view);
				mapView.reSortInfoView();
			}
			mapView.removeShapeOverlay(overlay);
		}
	}

	@Override
	public void overlayImageRemove(int id) {
		KShapeOverlay overlay = find(id);
		if (overlay != null) {
			mapView.removeShapeOverlayBitmap(overlay);
		}
	}

	@Override
	public void overlayImageChange(int id) {
		KShapeOverlay overlay = find(id);
		if (overlay != null) {
			mapView.updateShapeOverlayBitmap(overlay);
			mapView.updateShapeOverlay(overlay, KOverlay.UPDATE_ALL);
		}
	}

	/** Only markers and circles are added here, and neither caches tiles. */
	@Override
	public void clearCache(int id) {
	}

	/** Shows or hides the marker's info window: the adapter's view in the default frame, else the default one. */
	@Override
	public void InfoWindowShowStatusChanged(int id) {
		InfoView view = findInfoView(id);
		if (view == null) {
			return;
		}
		if (view.marker.isInfoWindowShown()) {
			View content = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(view.marker);
			view.show(content == null ? new KDefaultInfoWindowView(mapView.getContext(), view.marker)
					: new KDefaultInfoWindowView(mapView.getContext(), content));
			mapView.refreshInfowindow(view);
		} else {
			view.show(null);
		}
		mapView.reFreshInfoOverlay();
	}

	@Override
	public void RotateAngleChanged(int id) {
		firePropertyChange(id, KOverlay.UPDATE_ALL);
	}

	@Override
	public void InfoWindowContentChanged(int id) {
		InfoView view = findInfoView(id);
		if (view != null && view.marker.isInfoWindowShown()) {
			InfoWindowShowStatusChanged(id);
		}
	}

	@Override
	public void PositionChanged(int id) {
		firePropertyChange(id, KOverlay.UPDATE_LOCATION);
	}

	/** Markers are not animated, so none is running. */
	@Override
	public void stopMarkerAnimates(int id) {
	}
}
