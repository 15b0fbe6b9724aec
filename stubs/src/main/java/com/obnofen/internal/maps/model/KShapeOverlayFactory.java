// Stand-in for the obnofen map SDK's KShapeOverlayFactory (not in the source): turns the overlays that the map
// adds (markers and circles) into the engine's shape records, and a marker's icons into the pictures the engine
// is given.
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.mapcore.KGEOCOORD;
import com.obnofen.internal.mapcore.KRECOLOR;
import com.obnofen.internal.mapcore.MapOverLayShape;
import com.obnofen.internal.mapcore.MapOverLayShapeCircle;
import com.obnofen.internal.mapcore.MapOverLayShapeMarker;
import com.obnofen.internal.mapcore.MapOverlayBitmap;

import java.util.Queue;

public class KShapeOverlayFactory {

	public static MapOverLayShape createShapeOverlay(KShapeOverlay overlay) {
		MapOverLayShape shape;
		KLatLng location;
		if (overlay instanceof KMarker) {
			KMarker marker = (KMarker) overlay;
			shape = new MapOverLayShapeMarker(marker.getOverlayId(), marker.getMarkerOptions(),
					marker.getBitmapIndex(), marker.getRotateAngle());
			location = marker.getPosition();
		} else {
			KCircle circle = (KCircle) overlay;
			MapOverLayShapeCircle shapeCircle = new MapOverLayShapeCircle();
			shapeCircle.m_color = color(circle.getFillColor());
			shapeCircle.m_border_color = color(circle.getStrokeColor());
			shapeCircle.m_border_width = circle.getStrokeWidth();
			shapeCircle.m_radius = (float) circle.getRadius();
			shapeCircle.m_is_dot_line = circle.isDottedLine();
			shape = shapeCircle;
			location = circle.getCenter();
		}
		shape.m_i_shapid = overlay.getOverlayId();
		shape.m_i_zindex = overlay.getZIndex();
		shape.m_b_visible = overlay.isVisible();
		shape.m_location = new KGEOCOORD();
		shape.m_location.lLongitude = MapTool.doubleToLong(location.longitude);
		shape.m_location.lLatitude = MapTool.doubleToLong(location.latitude);
		return shape;
	}

	public static void createShapeBitmap(KShapeOverlay overlay, Queue<MapOverlayBitmap> queue) {
		if (overlay instanceof KMarker) {
			for (BitmapDescriptor icon : ((KMarker) overlay).getIcons()) {
				if (icon != null && icon.getBitmap() != null) {
					queue.offer(new MapOverlayBitmap(icon.describeContents(), icon.getBitmap(),
							MapOverLayShape.NE_MapOverLayShape_Type.MapOverLay_Shape_Marker));
				}
			}
		}
	}

	private static KRECOLOR color(int argb) {
		KRECOLOR color = new KRECOLOR();
		color.a = (argb >> 24) & 0xFF;
		color.r = (argb >> 16) & 0xFF;
		color.g = (argb >> 8) & 0xFF;
		color.b = argb & 0xFF;
		return color;
	}
}
