// Stand-in for the obnofen map SDK's KTileOverlay (not in the source): a tile overlay, its id and options.
package com.obnofen.internal.maps.model;

public class KTileOverlay extends KShapeOverlay {
	KTileOverlayOptions m_Options;

	public String getId() {
		return String.valueOf(getOverlayId());
	}
}
