/*
 * Converts between LatLon points and delimited coordinate text, with longitude always before
 * latitude. The parsing methods use String.split, so separators are regular expressions and
 * characters such as "|" or "." need escaping. A NumberFormatException from a bad number is not
 * caught. All methods are static and keep no state.
 */
package com.obnofen.api.base.util;

import com.obnofen.api.services.model.LatLon;

import java.util.ArrayList;
import java.util.List;

public class LatLonParser
{
	public static ArrayList<LatLon> strToLatLonArray(String text,
			String singleSplit, String doubleSplit)
			throws LatLonParseException
	{
		if ("".equals(singleSplit))
			throw new LatLonParseException("empty single split string");
		if ("".equals(doubleSplit))
			throw new LatLonParseException("empty double split string");
		if ("".equals(text))
			throw new LatLonParseException("empty input str");
		
		ArrayList<LatLon> latlonList = new ArrayList<LatLon>();
		// With one shared separator, tokens alternate longitude and latitude. For example,
		// "116.4,39.9,121.5,31.2" with "," for both separators gives two points, and a trailing
		// unpaired longitude is dropped.
		if (singleSplit.equals(doubleSplit))
		{
			// 意味着只有存在经度纬度的分割符
						
			double curLon = 0;
			double curLat = 0;
			
			String[] lonlatlist = text.split(doubleSplit);
			for(int i= 0; i<lonlatlist.length;i++)
			{
				if(i% 2 == 0)
				{
					//经度
					String lon = lonlatlist[i];
					curLon = Double.parseDouble(lon);
				}
				else
				{
					//纬度
					String lat = lonlatlist[i];
					curLat = Double.parseDouble(lat);
					
					LatLon llp = new LatLon(curLat,curLon);
					latlonList.add(llp);
				}
			}
		}
		else
		{
			// 意味着有两种分割符 -->解析出经度纬度的分割符与分割符
			String[] areas = text.split(doubleSplit);
			for (String llstr : areas)
			{
				// 解析出单个的经度纬度
				String[] lls = llstr.split(singleSplit);

				// Pieces with fewer than two parts are skipped, and parts beyond the second are
				// ignored.
				if (lls.length >= 2)
				{
					String strLon = lls[0];
					double curLon = Double.parseDouble(strLon);
					String strLat = lls[1];
					double curLat = Double.parseDouble(strLat);
					LatLon llp = new LatLon(curLat, curLon);
					latlonList.add(llp);
				}
			}
		}
		return latlonList;
	}

	public static String formatLatLonToString(LatLon latlon, String singleSplit)
	{
		String texts = "";
		if (latlon == null)
		{
			// A null point gives an empty string.
			return texts;
		}
		texts = String.valueOf(latlon.longitude) + singleSplit
				+ String.valueOf(latlon.latitude);
		return texts;
	}

	public static String fromLatLonArrayToString(
			Iterable<LatLon> latlonList, String singleSplit, String doubleSplit)
	{
		StringBuilder sb = new StringBuilder();
		for (LatLon latlon : latlonList)
		{
			// Every point, including the last, is followed by doubleSplit, so the result ends with
			// that separator.
			sb.append(latlon.longitude + singleSplit + latlon.latitude
					+ doubleSplit);
		}
		return sb.toString();
	}

	/**
	 * 把地理围栏转换为string,
	 * 
	 * @param latlonList
	 *            地理围栏集合
	 * @param singleSplit
	 *            经度纬度分割符
	 * @param doubleSplit
	 *            点与点之间的分割符
	 * @param comma
	 *            面与面之间的分割符
	 * @return 拼接后的字符串
	 */
	public static String fromLatLonPolygonToString(
			List<List<LatLon>> latlonList, String singleSplit,
			String doubleSplit, String comma)
	{

		StringBuilder sbn = new StringBuilder();
		for (List<LatLon> latlons: latlonList)
		{
			StringBuilder sb = new StringBuilder();
			for (LatLon ll : latlons)
			{
				sb.append(ll.longitude + singleSplit + ll.latitude
						+ doubleSplit);
			}
			// The last character is dropped to remove the separator after the final point. For
			// example, rings [(1.5,2.5),(3.5,4.5)] and [(5.5,6.5)] with ",", ";" and "|" give
			// "1.5,2.5;3.5,4.5|5.5,6.5".
			sbn.append(sb.substring(0, sb.length() - 1));
			sbn.append(comma);
		}
		if (sbn.length() > 0)
		{
			// Drops the comma after the last ring the same way; an empty outer list returns an
			// empty string.
			return sbn.substring(0, sbn.length() - 1);
		}
		return sbn.toString();
	}

	public static LatLon formatStringToLatLon(String value, String separator)
	{
		if (value == null || value.length() <= 0)
		{
			return null;
		}
		String[] strs = value.split(separator);
		// Only exactly two parts are accepted, longitude then latitude; any other count gives
		// null.
		if (strs.length == 2)
		{
			String converted = strs[1];
			double latitude = Double.parseDouble(converted);
			converted = strs[0];
			double longitude = Double.parseDouble(converted);
			LatLon point = new LatLon(latitude,longitude);
			return point;
		}
		return null;
	}
}
