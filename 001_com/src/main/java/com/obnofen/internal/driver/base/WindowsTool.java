/*
 * Converts between dp and px with the screen's densityDpi measured against the 160-dpi baseline,
 * rounding by adding 0.5 before truncating.
 */
package com.obnofen.internal.driver.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class WindowsTool extends Activity {

	/**
	 * 根据手机的分辨率从dp的单位转成为px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		Log.i("DEFAULT_MARGIN_X", "DEFAULT_MARGIN_X scale:" + scale);

		// Example: densityDpi 480 and 10 dp give 480 / 160 * 10 + 0.5 = 30.5, truncated to 30 px.
		return (int) (scale / (float) DisplayMetrics.DENSITY_DEFAULT * dpValue + (float) 0.5);
	}

	/**
	 * 根据手机的分辨率从px(像素)的单位转成为dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (DisplayMetrics.DENSITY_DEFAULT * pxValue / scale + (float) 0.5);
	}

}
