package com.lanrobex.mfconverter.base;

import android.graphics.Rect;

/**
 * Metafile header: the picture's bounds in logical units and its units per inch (0 when unknown).
 */
public interface Header {

	/**
	 * Compare with getInchSize to turn logical units into inches.
	 */
	Rect getBounds();

	int getInchSize();
}
