// Stand-in for the obnofen map SDK's ViewContext (not in the source): what the map's views share, its options,
// the viewport's size and the state after the last frame.
package com.obnofen.internal.driver.view;

import android.graphics.PointF;

import com.obnofen.internal.maps.KMapOptions;

public class ViewContext {
	private final KMapOptions mapOptions;
	private final PointF viewport = new PointF();
	private MapParams mapParams = new MapParams();

	public ViewContext(KMapOptions mapOptions) {
		this.mapOptions = mapOptions;
	}

	public KMapOptions getMapOptions() {
		return mapOptions;
	}

	public PointF getViewport() {
		return viewport;
	}

	public MapParams getMapParams() {
		return mapParams;
	}

	public void setMapParams(MapParams mapParams) {
		this.mapParams = mapParams;
	}
}
