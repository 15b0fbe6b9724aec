package com.lanrobex.mfconverter.common;

import android.graphics.Bitmap;

/**
 * What the converter asks of its caller: the bitmap format, the screen's dpi and whether to stop.
 */
public interface MetafileConverterUserDataInterface {

	Bitmap.Config getRGBConfig();

	/**
	 * True asks the converter to stop the conversion.
	 */
	boolean isCanceled();

	float getDeviceDPI();
}
