// Stand-in for the obnofen map SDK's KInfoOverlay (not in the source): a shape overlay that can show an info
// window (a marker).
package com.obnofen.internal.maps.model;

public abstract class KInfoOverlay extends KShapeOverlay {
}
