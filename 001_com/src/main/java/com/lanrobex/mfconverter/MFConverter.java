package com.lanrobex.mfconverter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

/**
 * Turns a WMF or EMF picture into a bitmap.
 */
public interface MFConverter {

	/**
	 * width and height are the size of the resulting bitmap in pixels.
	 */
	Bitmap getBitmap(int width, int height, MetafileConverterUserDataInterface userData);

	Rect getSize();
}
