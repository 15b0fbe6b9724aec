// Stand-in for the obnofen map SDK's log helper Lg (not in the source): hands on to android.util.Log.
package com.obnofen.internal.mapcore;

import android.util.Log;

public class Lg {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
