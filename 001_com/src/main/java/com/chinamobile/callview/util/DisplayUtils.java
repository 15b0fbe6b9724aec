/*
 * Converts between pixels and density-independent pixels using the resource display density, and
 * reports screen size and density. getScreenWidth and getScreenHeight read the default display's
 * real metrics on API 17 and up, so their sizes can differ from getSizePx. All methods are static
 * and keep no state.
 */
package com.chinamobile.callview.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtils {
	private static final String TAG = "DisplayUtils";

	public static int[] getSizeDip(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, 1080 px wide at density 3.0 gives 360 dip.
		int width = px2dip(context, metrics.widthPixels);
		int height = px2dip(context, metrics.heightPixels);
		return new int[]{ width, height };
	}

	public static int[] getSizePx(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int widthPx = metrics.widthPixels;
		int heightPx = metrics.heightPixels;
		return new int[]{ widthPx, heightPx };
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative values to the nearest integer: 10 dp
		// at density 2.75 gives 27.5 + 0.5, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getScreenWidth(Context mContext) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// 去除虚拟导航条
		if (Build.VERSION.SDK_INT >= 17) {
			wm.getDefaultDisplay().getRealMetrics(dm);
		} else {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context mContext) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// 去除虚拟导航条
		if (Build.VERSION.SDK_INT >= 17) {
			wm.getDefaultDisplay().getRealMetrics(dm);
		} else {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm.heightPixels;
	}

	public static float getScreenDensity(Context mContext) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return dm.density;
	}

	/**
	 * 判断view是不是全屏顶置
	 */
	public static boolean isFullscreenTop(View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		Log.e(TAG,"location[0]-->"+location[0]+"   location[1]--->"+location[1]);
		// True only when the view's top-left corner is exactly at screen origin (0,0).
		return (location[0] == 0 && location[1] == 0);
	}
}
