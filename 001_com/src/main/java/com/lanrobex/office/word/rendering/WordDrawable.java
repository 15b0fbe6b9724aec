package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;

/**
 * Something drawn over or in a Word page (a shape, an image, a floating object, the selection
 * handles, the licence watermark), on a layer by its level.
 */
public abstract class WordDrawable {

	public abstract void draw(Canvas canvas);

	/**
	 * The level of the layer it is drawn on, which decides what draws over what.
	 */
	public abstract int getLayerLevel();
}
