/*
 * Reports cancellation by reading the cancel flag of the bitmap decode options it holds, passing
 * ydpi to the superclass.
 */
package com.lanrobex.mfconverter;

import android.graphics.BitmapFactory;

public class WMFDataImpl extends SimpleUserDataImpl{

	private BitmapFactory.Options _bitmapOptions;
	
	public WMFDataImpl(BitmapFactory.Options options, float ydpi) {
		super(ydpi);
		_bitmapOptions = options;
	}
	
	@Override
	public boolean isCanceled() {
		// Read on each call, so a cancel requested after construction is seen.
		boolean canceled = _bitmapOptions.mCancel;
		return canceled;
	}
	
}
