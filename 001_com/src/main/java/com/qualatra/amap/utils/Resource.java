/*
 * Helpers for loading drawables from the app's assets and measuring them scaled to the screen. The
 * size methods take display metrics from the context NativeEnv supplies, not from a caller
 * argument.
 */
package com.qualatra.amap.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import com.mapbar.mapdal.NativeEnv;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
	private static final String TAG = "Resource";
	
	/**
	 * Returns null when the asset can't be opened or decoded, because the IOException is
	 * swallowed.
	 */
	public static Drawable getDrawableFromAssets(Context context,String fileName) {
		Drawable mdrawable = null;
		AssetManager assetM = context.getAssets();
        try {
        	InputStream is = assetM.open(fileName);
        	mdrawable = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
		}
		return mdrawable;
	}
	
	public static int getWidth(Drawable drawable) {
		int width = 0;
		if (drawable != null) {
			Context contextTemp = NativeEnv.getContext();
			int densityDpi = contextTemp.getResources().getDisplayMetrics().densityDpi;
			float density = contextTemp.getResources().getDisplayMetrics().density; 
			// Scales by density times densityDpi over 480. For example, density 2.0 at 320 dpi
			// gives a factor of about 1.33, so a drawable 90 px wide measures 120.
			width = (int) (drawable.getIntrinsicWidth()*density*densityDpi/480f);
		}
		return width;
	}

	public static int getHeight(Drawable drawable) {
		int height = 0;
		if (drawable != null) {
			Context contextTemp = NativeEnv.getContext();
			int densityDpi = contextTemp.getResources().getDisplayMetrics().densityDpi;
			float density = contextTemp.getResources().getDisplayMetrics().density; 
			height = (int) (drawable.getIntrinsicHeight()*density*densityDpi/480f);
		}
		return height;
	}

	/**
	 * With haveIure false the raw intrinsic width is returned, and with true it is scaled as in
	 * getWidth(Drawable). A null drawable gives 0 either way.
	 */
	public static int getWidth(Drawable drawable,boolean haveIure) {
		int width = 0;
		if (drawable != null) {
			Context contextTemp = NativeEnv.getContext();
			float density = contextTemp.getResources().getDisplayMetrics().density; 
			width = drawable.getIntrinsicWidth();
			if(haveIure){
				int densityDpi = contextTemp.getResources().getDisplayMetrics().densityDpi;
				width = (int) (width*density*densityDpi/480f);
			}
		}
		return width;
	}
}
