package com.lanrobex.mfconverter;

import android.graphics.Bitmap;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

/**
 * User data with a fixed dpi: ARGB_8888 bitmaps, never canceled unless a subclass says so.
 */
public class SimpleUserDataImpl implements MetafileConverterUserDataInterface {

	/**
	 * Fixed at construction; every conversion with this object uses the same dpi.
	 */
	private final float deviceDPI;

	public SimpleUserDataImpl(float deviceDPI) {
		this.deviceDPI = deviceDPI;
	}

	@Override
	public Bitmap.Config getRGBConfig() {
		return Bitmap.Config.ARGB_8888;
	}

	@Override
	public boolean isCanceled() {
		// Always false here, so a conversion runs to its end unless a subclass overrides this.
		return false;
	}

	@Override
	public float getDeviceDPI() {
		return deviceDPI;
	}
}
