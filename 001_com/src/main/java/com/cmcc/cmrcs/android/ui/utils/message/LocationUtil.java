/*
 * Returns one field of a colon-separated location string by position: 0 longitude, 1 latitude, 3
 * title, 4 free text. Input with fewer than five fields gives "", and null or empty input gives ""
 * for text and "0.0" for coordinates.
 */
package com.cmcc.cmrcs.android.ui.utils.message;

public class LocationUtil {
	public static String parseTitle(String data){
		if(data==null||"".equals(data)){
			return "";
		}
		// split drops trailing empty fields, so "1:2:3:Home:" yields four parts and every parser
		// returns "".
		String[] ds = data.split(":");
		if(ds.length<5){
			return "";
		}
		return ds[3];
		
	}
	public static String parseFreeText(String data){
		if(data==null||"".equals(data)){
			return "";
		}
		String[] ds = data.split(":");
		if(ds.length<5){
			return "";
		}
		return ds[4];
	}
	public static String parseLongitude(String data){
		if(data==null||"".equals(data)){
			return "0.0";
		}
		String[] ds = data.split(":");
		if(ds.length<5){
			return "";
		}
		return ds[0];
	}
	public static String parseLatitude(String data){
		if(data==null||"".equals(data)){
			return "0.0";
		}
		String[] ds = data.split(":");
		if(ds.length<5){
			return "";
		}
		return ds[1];
	}
}
