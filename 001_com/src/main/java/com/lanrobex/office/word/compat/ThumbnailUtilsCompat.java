/*
 * Builds a thumbnail of the requested size: ThumbnailUtils centre-crops it on API 8 or later, and
 * older versions stretch the whole bitmap with filtering.
 */
package com.lanrobex.office.word.compat;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;

/**
 * 为了兼容低API的ThumbnailUtils
 */
public class ThumbnailUtilsCompat {
	
	public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
		Bitmap result = null;
		if (Build.VERSION.SDK_INT >= 8) {
			/**
    		 * Android API 8
    		 */
			 result = ThumbnailUtils.extractThumbnail(source, width, height);
		}
		else {
			// Stretches to the exact size, so the aspect ratio can change, unlike the API 8 path.
			result = Bitmap.createScaledBitmap(source, width, height, true);
		}
		return result;
	}
	
}
