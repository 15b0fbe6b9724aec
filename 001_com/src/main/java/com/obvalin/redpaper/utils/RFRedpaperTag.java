/*
 * Holds a shared prefix string for log tags.
 */
package com.obvalin.redpaper.utils;

public class RFRedpaperTag {

	public final static String RFLogRedpaper = "RF_RedpaperSDK_";

}
