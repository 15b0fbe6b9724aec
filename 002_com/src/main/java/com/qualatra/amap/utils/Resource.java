/*
 * Loads drawables from app assets and reports their sizes scaled by the display metrics of the
 * context that NativeEnv provides. Each size method returns 0 for a null drawable.
 */
package com.qualatra.amap.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.mapbar.mapdal.NativeEnv;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
	private static final String TAG = "Resource";

	/**
	 * Returns null when the asset cannot be opened or read, and the error is only logged.
	 */
	public static Drawable getDrawableFromAssets(Context context, String path) {
		AssetManager am = context.getAssets();
		Drawable drawable = null;
		try {
			InputStream inputStream = am.open(path);
			drawable = Drawable.createFromStream(inputStream, null);
			inputStream.close();
		} catch (IOException e) {
			Log.d(TAG, "getDrawableFromAssets: " + e.getMessage(), e);
		}
		return drawable;
	}

	public static int getWidth(Drawable drawable) {
		int result = 0;
		if (drawable != null) {
			Context context= NativeEnv.getContext();
			int intrinsicWidth = drawable.getIntrinsicWidth();
			int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
			float mDensity = context.getResources().getDisplayMetrics().density;
			// The scale is density times densityDpi over 480. At density 2 and 320 dpi, a 40-pixel
			// image gives 2*40*320/480 = 53 after truncation; at density 3 and 480 dpi it gives
			// 120.
			result = (int) (mDensity * intrinsicWidth * densityDpi / 480);
		}
		return result;
	}

	public static int getHeight(Drawable drawable) {
		int result = 0;
		if (drawable != null) {
			Context context= NativeEnv.getContext();
			int intrinsicHeight = drawable.getIntrinsicHeight();
			int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
			float mDensity = context.getResources().getDisplayMetrics().density;
			result = (int) (mDensity * intrinsicHeight * densityDpi/ 480);
		}
		return result;
	}


	/**
	 * With isDpDirect true, this applies the same scaling as getWidth(Drawable); with false, it
	 * returns the intrinsic width unchanged.
	 */
	public static int getWidth(Drawable drawable, boolean isDpDirect) {
		int result = 0;
		if (drawable != null) {
			Context context= NativeEnv.getContext();
			float mDensity = context.getResources().getDisplayMetrics().density;
			int intrinsicWidth = drawable.getIntrinsicWidth();
			if (isDpDirect) {
				int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
				result = (int) (mDensity * intrinsicWidth * densityDpi / 480);
			} else {
				result = intrinsicWidth;
			}
		}
		return result;
	}


}
