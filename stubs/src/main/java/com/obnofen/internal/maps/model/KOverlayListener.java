// Stand-in for the obnofen map SDK's KOverlayListener (not in the source): the map's side of an overlay, told of
// each change by the overlay's id.
package com.obnofen.internal.maps.model;

public interface KOverlayListener {
	void updateZIndex(int id);

	void firePropertyChange(int id, int type);

	void remove(int id);

	void overlayImageRemove(int id);

	void overlayImageChange(int id);

	void clearCache(int id);
}
