// Stand-in for the obnofen map SDK's KMarkerListener (not in the source): the map's side of a marker.
package com.obnofen.internal.maps.model;

public interface KMarkerListener extends KOverlayListener {
	void InfoWindowShowStatusChanged(int id);

	void RotateAngleChanged(int id);

	void InfoWindowContentChanged(int id);

	void PositionChanged(int id);

	void stopMarkerAnimates(int id);
}
