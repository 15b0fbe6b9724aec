// Stand-in for the obnofen map SDK's KProjection (not in the source): screen points (y from the top) to map
// coordinates and back, through the engine, which counts y from the bottom of the view.
package com.obnofen.internal.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.maps.model.KLatLng;

public class KProjection {
	private static final KProjection INSTANCE = new KProjection();

	private final PointF size = new PointF();

	public static KProjection getInstance() {
		return INSTANCE;
	}

	public void setSize(PointF size) {
		this.size.set(size);
	}

	public KLatLng fromScreenLocation(Point point) {
		return MapTool.pointToLatlon(new Point(point.x, (int) size.y - point.y));
	}

	public Point toScreenLocation(KLatLng latLng) {
		Point point = MapTool.latlonToPoint(latLng);
		return new Point(point.x, (int) size.y - point.y);
	}
}
