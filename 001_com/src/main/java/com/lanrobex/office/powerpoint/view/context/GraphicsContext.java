package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.InternalTypefaceProvider;

/**
 * What drawing needs of its device: the scale, the display's and the screen's resolution, the
 * conversion of EMUs and points to pixels, the current font, and typefaces.
 */
public interface GraphicsContext {

	void setScale(float scale);

	float getScale();

	float getDisplayDPI();

	float getDisplayXDPI();

	float getDisplayYDPI();

	float getScreenDPI();

	float getScreenXDPI();

	float getScreenYDPI();

	/**
	 * The long form takes sizes too big for an int, such as large slide extents.
	 */
	float getPixelInEMUS(int emus);

	float getPixelInEMUS(long emus);

	/**
	 * These use the screen's resolution rather than the display's.
	 */
	float getScreenPixelInEMUS(int emus);

	float getScreenPixelInEMUS(long emus);

	float getPixelInPoint(int point);

	/**
	 * The reverse of the pixel conversion, from pixels back to EMUs.
	 */
	int getEMUSInPixel(float px);

	Font getFont();

	Typeface loadTypeface(String typeface);

	Typeface loadTypeface(InternalTypefaceProvider.InternalTypeface typeface);

	float getPixelInEMUSExtract(int emus);
}
