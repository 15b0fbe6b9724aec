/*
 * Debug-level logging helpers that frame values between "-----" markers, with tab-separated
 * labels, under the caller's tag.
 */
package com.lanrobex.util;

import android.util.Log;

public class LogUtil {
	
	private static String DEBUG = " debug";
	
	/**
	 * Wrapped around every message these helpers log.
	 */
	private static String XXXXX_BEFORE = "-----\t";
	private static String XXXXX_AFTER = "\t-----";
	
	private static String X_POS = "\tx = \t";
	private static String Y_POS = "\ty = \t";
	
	/**
	 * The delta labels start with a triangle sign, U+25B3.
	 */
	private static String X_DELTA = "\t\u25B3x = \t";
	private static String Y_DELTA = "\t\u25B3y = \t";
	
	private static String X_VELO = "\tV(x) = \t";	
	private static String Y_VELO = "\tV(y) = \t";
	
	
	public static void log_Content(String CLASS_NAME, String debugContent){
		
		Log.d(CLASS_NAME, XXXXX_BEFORE + debugContent + XXXXX_AFTER );		
	}
	
	public static void log_Content_With_Comment(String CLASS_NAME, String comment, String debugContent){
		
		// For example, comment "tap" and content "ok" give "-----\ttap:\t\tok\t\t\t-----".
		Log.d(CLASS_NAME , XXXXX_BEFORE + comment + ":\t\t" + debugContent + "\t\t" + XXXXX_AFTER);		
	}	
	
	public static void log_Coordinate(String CLASS_NAME, int x_pos, int y_pos){		

		// For example, (3, 4) logs "-----\t\tx = \t3\t\ty = \t4\t-----", because the labels carry
		// their own tabs.
		Log.d(CLASS_NAME , XXXXX_BEFORE + X_POS + x_pos +"\t" + Y_POS + y_pos+ XXXXX_AFTER);		
	}

	public static void log_Coordinate_With_Comment(String CLASS_NAME, String comment, int x_pos, int y_pos){
	
		Log.d(CLASS_NAME , XXXXX_BEFORE + comment + ":\t\t" + X_POS + x_pos +"\t" + Y_POS + y_pos+ XXXXX_AFTER);			
	}	
		
	/**
	 * The single-axis variants log one label and value between the markers.
	 */
	public static void log_Coordinate_X(String CLASS_NAME, int x_pos){
	
		Log.d(CLASS_NAME , XXXXX_BEFORE + X_POS + x_pos + XXXXX_AFTER);		
	}		
		
	public static void log_Coordinate_Y(String CLASS_NAME, int y_pos){		
			
		Log.d(CLASS_NAME , XXXXX_BEFORE + Y_POS + y_pos + XXXXX_AFTER);		
	}		
	
	/**
	 * Same layout as log_Coordinate, but using the delta labels.
	 */
	public static void log_Coordinate_Delta(String CLASS_NAME, int x_delta, int y_delta){		
		
		Log.d(CLASS_NAME , XXXXX_BEFORE + X_DELTA + x_delta +"\t" + Y_DELTA + y_delta + XXXXX_AFTER);		
	}	

	public static void log_Coordinate_Delta_X(String CLASS_NAME, int x_delta){		
		
		Log.d(CLASS_NAME , XXXXX_BEFORE + X_DELTA + x_delta + XXXXX_AFTER);		
	}		
	
	public static void log_Coordinate_Delta_Y(String CLASS_NAME, int y_delta){		
		
		Log.d(CLASS_NAME , XXXXX_BEFORE + Y_DELTA + y_delta + XXXXX_AFTER);		
	}		
	
	
	/**
	 * Takes int velocities, labelled V(x) and V(y), in the same layout as the coordinate helpers.
	 */
	public static void log_Velocity(String CLASS_NAME, int x_velo, int y_velo){		
		
		Log.d(CLASS_NAME , XXXXX_BEFORE + X_VELO + x_velo +"\t" + Y_VELO + y_velo + XXXXX_AFTER);		
	}	
	
	public static void log_Velocity_X(String CLASS_NAME, int x_velo){		
		
		Log.d(CLASS_NAME , XXXXX_BEFORE + X_VELO + x_velo + XXXXX_AFTER);		
	}		
	
	public static void log_Velocity_Y(String CLASS_NAME, int y_velo){		
		
		Log.d(CLASS_NAME , XXXXX_BEFORE + Y_VELO + y_velo + XXXXX_AFTER);		
	}		
	
	
	
	
}
