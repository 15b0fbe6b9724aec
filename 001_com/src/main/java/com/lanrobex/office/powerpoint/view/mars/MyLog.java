/*
 * Holds compile-time debug flags, all false, plus one static stopwatch shared by every caller.
 * start() records the current time. end() returns the seconds since the last start(), and end(tag)
 * also writes that value to the Android error log under the tag. Without a prior start() the base
 * is 0.
 */
package com.lanrobex.office.powerpoint.view.mars;

import android.util.Log;

public class MyLog {
	public static final boolean DRAWER_DEBUGGABLE = false;
	public static final boolean LIST_DEBUGGABLE = false;
	public static final boolean EXTRACTOR_DEBUGGABLE = false;
	public static final boolean ROOT_BOX_DEBUGGABLE = false;
	
	public static final boolean WRAPPER_DEBUGGABLE = false;
	public static final boolean TEXT_BOX_BORDER_DEBUGGABLE = false;
	public static final boolean TABLE_WRAPPER_DEBUGGABLE = false;

	public static final boolean NEED_WEEFIC_DEBUGGABLE = false;
	public static final boolean PERFORMANCE_DEBUGGABLE = false;
	
	public static int fontScale;
	
	private static long startTime = 0l;
	public static void start(){
		startTime = System.currentTimeMillis();
	}
	
	public static double end(){
		// Dividing by 1000d keeps fractional seconds, so 1500 ms gives 1.5.
		return (System.currentTimeMillis() - startTime) / 1000d;
	}
	
	public static double end(String tag){
		double time = (System.currentTimeMillis() - startTime) / 1000d;
		Log.e(tag, time + "");
		return time;
	}
}
