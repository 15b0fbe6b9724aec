/*
 * Converts between screen points and latitude/longitude through MapCore, and between style names
 * and a pair of day/night and size codes. Coordinates pass to MapCore as longs, which are degrees
 * multiplied by 3.6864E06, and come back as doubles divided by it.
 */
package com.obnofen.internal.driver.base;

import android.graphics.Point;
import android.text.TextUtils;

import com.obnofen.internal.mapcore.KGEOCOORD;
import com.obnofen.internal.mapcore.KPoint;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KLatLng;

public final class MapTool {

	public static final int Map2DMode = 0;
	public static final int Map3DMode = 1;

	/**
	 * Returns null for a null point. Otherwise MapCore.ScreenPointToCoord fills geoCoord, whose
	 * scaled longs are turned back into degrees.
	 */
	public static KLatLng pointToLatlon(Point point) {
		KLatLng latLng = null;
		if(point == null) {
			return latLng;
		}
		KPoint kPoint = new KPoint();
		kPoint.iX = point.x;
		kPoint.iY = point.y;
		
		KGEOCOORD geoCoord = new KGEOCOORD();
		
		MapCore.ScreenPointToCoord(kPoint,geoCoord);
		latLng = new KLatLng(longToDouble(geoCoord.lLatitude), longToDouble(geoCoord.lLongitude));
		return latLng;
	}

	/**
	 * Returns null for a null input; the degrees are scaled to longs before MapCore projects them
	 * to a screen point.
	 */
	public static Point latlonToPoint(KLatLng latlon) {
		Point point = null;
		if(latlon == null){
			return point;
		}
		KGEOCOORD geoCoord = new KGEOCOORD();
		geoCoord.lLatitude = doubleToLong(latlon.latitude);
		geoCoord.lLongitude = doubleToLong(latlon.longitude);
		KPoint kPoint = new KPoint();
		MapCore.CoordToScreenPoint(geoCoord,kPoint);
		point = new Point(kPoint.iX, kPoint.iY);
		return point;
	}

	/**
	 * Maps a style name to {dayNight, size}, where day is 0, night is 1, and Small, Mid and Big
	 * are 0, 1 and 2; "NightMid" gives {1, 1}. Matching is case-sensitive, and a null, empty or
	 * unknown name gives null.
	 */
	public static int[] styleStringToInt(String styleString){
		int[] result = null;
		if(!TextUtils.isEmpty(styleString)){
			result = new int[2];
			if(styleString.equals("DayBig")){
				result[0] = 0;
				result[1] = 2;
			}else if(styleString.equals("DayMid")){
				result[0] = 0;
				result[1] = 1;
			}else if(styleString.equals("DaySmall")){
				result[0] = 0;
				result[1] = 0;
			}else if(styleString.equals("NightBig")){
				result[0] = 1;
				result[1] = 2;
			}else if(styleString.equals("NightMid")){
				result[0] = 1;
				result[1] = 1;
			}else if(styleString.equals("NightSmall")){
				result[0] = 1;
				result[1] = 0;
			}else{
				return null;
			}
		}

		return result;
	}

	/**
	 * This is the inverse of styleStringToInt. A dayNight other than 0 or 1, or a size outside
	 * 0..2, gives null.
	 */
	public static String styleIntToString(int dayNight,int bigSmall){
		String styleString = null;
		if(dayNight == 0){
			if(bigSmall == 0){
				styleString = "DaySmall";
			}else if(bigSmall == 1){
				styleString = "DayMid";
			}else if(bigSmall == 2){
				styleString = "DayBig";
			}
		}else if(dayNight == 1){
			if(bigSmall == 0){
				styleString = "NightSmall";
			}else if(bigSmall == 1){
				styleString = "NightMid";
			}else if(bigSmall == 2){
				styleString = "NightBig";
			}
		}

		return styleString;
	}

	/**
	 * For example, 1843200 becomes 0.5.
	 */
	public static Double longToDouble(long lLong){
		return  lLong/3.6864E06;
	}

	/**
	 * The cast truncates toward zero, so any remaining fraction is dropped; 0.5 gives 1843200. A
	 * null argument throws when unboxed.
	 */
	public static long doubleToLong(Double dDouble){
		return (long)(dDouble * 3.6864E06);
	}

}
