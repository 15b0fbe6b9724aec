// Stand-in for the obnofen map SDK's KShapeOverlay (not in the source): an overlay that the renderer draws as a
// shape (markers, circles and the other overlays).
package com.obnofen.internal.maps.model;

public abstract class KShapeOverlay extends KOverlay {
}
