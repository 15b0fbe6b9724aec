// Stand-in for the obnofen map SDK's MapParams (not in the source): the map's state after the last frame, as
// MapRenderer reads it back from the engine.
package com.obnofen.internal.driver.view;

import android.graphics.PointF;

import com.obnofen.internal.maps.model.KLatLng;

public class MapParams {
	private KLatLng latlon;
	private PointF translation;
	private float level;
	private float rotation;
	private float pitch;
	private String styleId;

	public void setLatlon(KLatLng latlon) {
		this.latlon = latlon;
	}

	public PointF getTranslation() {
		return translation;
	}

	public void setTranslation(PointF translation) {
		this.translation = translation;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}
}
