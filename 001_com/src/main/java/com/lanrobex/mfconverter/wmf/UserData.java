/*
 * Supplies conversion settings from an Android application: 16-bit ARGB_4444 bitmaps, no
 * cancellation, and the display's vertical pixel density as the device DPI, so app must be
 * non-null before getDeviceDPI runs.
 */
package com.lanrobex.mfconverter.wmf;

import android.app.Application;
import android.graphics.Bitmap;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

public class UserData implements MetafileConverterUserDataInterface {
	private Application app;
	
	public UserData(Application app){
		this.app = app;
	}
	
	@Override
	public Bitmap.Config getRGBConfig() {
		return Bitmap.Config.ARGB_4444;
	}

	@Override
	public boolean isCanceled() {
		return false;
	}

	@Override
	public float getDeviceDPI() {
		return app.getResources().getDisplayMetrics().ydpi;
	}

}
