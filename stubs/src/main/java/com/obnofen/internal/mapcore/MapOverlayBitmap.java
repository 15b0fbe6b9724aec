// Stand-in for the obnofen map engine's MapOverlayBitmap (not in the source): an overlay's picture on its way to
// the engine, under the picture's id, with the kind of overlay it belongs to.
package com.obnofen.internal.mapcore;

import android.graphics.Bitmap;

public class MapOverlayBitmap {
	private final int id;
	private final MapOverLayShape.NE_MapOverLayShape_Type type;
	private Bitmap bitmap;

	public MapOverlayBitmap(int id, Bitmap bitmap, MapOverLayShape.NE_MapOverLayShape_Type type) {
		this.id = id;
		this.bitmap = bitmap;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public MapOverLayShape.NE_MapOverLayShape_Type getType() {
		return type;
	}

	/** The picture stays its overlay's; the engine's copy only lets go of it. */
	public void recycle() {
		bitmap = null;
	}
}
