// Stand-in for the obnofen map SDK's KPolylineOptions (not in the source): a polyline's points and looks.
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.BitmapDescriptor;

import java.util.ArrayList;
import java.util.List;

public class KPolylineOptions {
	private final List<KLatLng> points = new ArrayList<KLatLng>();
	private float width;
	private int color;
	private BitmapDescriptor customTexture;
	private boolean dottedLine;
	private boolean geodesic;
	private boolean draggable;

	public List<KLatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public BitmapDescriptor getCustomTexture() {
		return customTexture;
	}

	public boolean isDottedLine() {
		return dottedLine;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public boolean isUseTexture() {
		return customTexture != null;
	}

	public boolean isDraggable() {
		return draggable;
	}
}
