// Stand-in for the obnofen map SDK's KCameraUpdate (not in the source): a change of the map's camera. It starts
// from where the camera is; its type bits say which parts change (0x01 target, 0x02 zoom, 0x04 tilt, 0x08
// bearing), as MapRenderer merges them and MapCore sends them to the engine.
package com.obnofen.internal.maps;

import com.obnofen.api.maps.model.CameraPosition;
import com.obnofen.api.maps.model.LatLngBounds;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KLatLng;

public class KCameraUpdate {
	private static final int ALL = 0x0F;

	public KCameraPosition targetPosition;
	public int m_byUpdateType;

	public KCameraUpdate() {
		targetPosition = KMap.engineCamera();
		m_byUpdateType = ALL;
	}

	public KCameraUpdate(KCameraPosition position) {
		targetPosition = new KCameraPosition(position.target, position.zoom, position.tilt, position.bearing);
		m_byUpdateType = ALL;
	}

	public KCameraUpdate(CameraPosition position) {
		this(new KCameraPosition(new KLatLng(position.target), position.zoom, position.tilt, position.bearing));
	}

	public KCameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
		this(bounds, width, height, padding, padding);
	}

	/** The camera that shows the bounds, as the engine works it out; none, and nothing changes. */
	public KCameraUpdate(LatLngBounds bounds, int width, int height, int paddingLeft, int paddingTop) {
		this();
		KCameraPosition fit = MapCore.OverviewMapEx(bounds, 0, paddingLeft, paddingTop);
		if (fit != null) {
			targetPosition = fit;
		} else {
			m_byUpdateType = 0;
		}
	}

	public boolean isUpdateLatLng() {
		return (m_byUpdateType & 0x01) != 0;
	}

	public boolean isUpdateZoom() {
		return (m_byUpdateType & 0x02) != 0;
	}

	public boolean isUpdateTilt() {
		return (m_byUpdateType & 0x04) != 0;
	}

	public boolean isUpdateBearing() {
		return (m_byUpdateType & 0x08) != 0;
	}
}
