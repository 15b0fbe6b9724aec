// Stand-in for the obnofen map SDK's Map (not in the source): the public side of the first commit's map, a KMap.
// Camera moves, markers and the listeners go to it; positions and markers come back as the public types.
package com.obnofen.api.maps;

import android.view.MotionEvent;
import android.view.View;

import com.obnofen.api.maps.model.CameraPosition;
import com.obnofen.api.maps.model.Marker;
import com.obnofen.api.maps.model.MarkerOptions;
import com.obnofen.internal.maps.KMap;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KMarkerOptions;

public class Map {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();

		void onMapLoadFailure();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final KMap map;
	private final UiSettings uiSettings;

	Map(KMap map) {
		this.map = map;
		this.uiSettings = new UiSettings(map.getUiSettings());
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return map.getCameraPosition().toCameraPosition();
	}

	public void moveCamera(CameraUpdate update) {
		map.moveCamera(update.update);
	}

	public void animateCamera(CameraUpdate update) {
		map.animateCamera(update.update);
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(map.addMarker(new KMarkerOptions(options)));
	}

	public void clear() {
		map.clear();
	}

	public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
		map.setInfoWindowAdapter(adapter == null ? null : new KMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(KMarker marker) {
				return adapter.getInfoWindow(marker.getParent());
			}
		});
	}

	public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
		map.setOnCameraChangeListener(listener == null ? null : new KMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(KCameraPosition position) {
				listener.onCameraChange(position.toCameraPosition());
			}

			@Override
			public void onCameraChangeFinish(KCameraPosition position) {
				listener.onCameraChangeFinish(position.toCameraPosition());
			}
		});
	}

	public void setOnMapTouchListener(final OnMapTouchListener listener) {
		map.setOnMapTouchListener(listener == null ? null : new KMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				listener.onTouch(event);
			}
		});
	}

	public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		map.setOnMapLoadedListener(listener == null ? null : new KMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				listener.onMapLoaded();
			}
		});
	}
}
