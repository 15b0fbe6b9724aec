// Stand-in for the obnofen map SDK's MapView (not in the source): the public map view, which holds the first
// commit's KMapView (the map's surface, info layer and controls) and hands it the lifecycle; its Map is the
// KMapView's KMap.
package com.obnofen.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obnofen.internal.maps.KMapView;

public class MapView extends FrameLayout {
	private final KMapView mapView;
	private final Map map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mapView = new KMapView(context);
		addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		map = new Map(mapView.getMap());
	}

	public Map getMap() {
		return map;
	}

	public void onResume() {
		mapView.onResume();
	}

	public void onPause() {
		mapView.onPause();
	}

	public void onDestroy() {
		mapView.onDestroy();
	}
}
