/*
 * Static helpers for SMS display: a short date label, and a number normaliser used before
 * blacklist lookups.
 */
package com.chinamobile.rcs.contacts.donotdistrube.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MessageUtils {

	/**
	 * 格式化短信的时间
	 *
	 * 今天 显示 时分
	 * 其他 显示 月日 (abrig 为 false 时附带时分)
	 *
	 * @param time
	 * @param abrig
	 * @return
	 */
	public static  String getFormatMmsDate(long time,boolean abrig) {
		String timeStr = "";
		Calendar calendar = Calendar.getInstance();
		Date date0 = new Date(time);
		calendar.setTime(date0);
		int year0 = calendar.get(Calendar.YEAR);
		int month0 = calendar.get(Calendar.MONTH) + 1;
		int day0 = calendar.get(Calendar.DAY_OF_MONTH);
		Calendar calendar1 = Calendar.getInstance();
		int year1 = calendar1.get(Calendar.YEAR);
		int month1 = calendar1.get(Calendar.MONTH) + 1;
		int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
		// The same calendar day gives "HH:mm"; any other day gives "MM-dd", or "MM-dd HH:mm" when
		// abrig is false, and the year is not shown even for earlier years.
		if((year0 == year1) && (month0 == month1) &&(day0 == day1)) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
			timeStr = sdf.format(date0);
		} else if (year0 == year1) {
			SimpleDateFormat sdf = null;
			if (abrig) {
				sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
			} else {
				sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
			}
			timeStr = sdf.format(date0);
		} else {
			SimpleDateFormat sdf = null;
			if (abrig) {
				sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
			} else {
				sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
			}
			timeStr = sdf.format(date0);
		}
		return timeStr;
	}
	
	public static String numberFilter(String address){
		String filterResult = "";
		if(address == null){
			filterResult = "";
		}else{
			// Example: "+86 139-1234-5678" loses its dashes and spaces to become "+8613912345678",
			// then "+86" is cut, leaving "13912345678". Only one prefix is removed, since the
			// six-digit checks sit in the else branch; null yields an empty string.
			filterResult = address.replaceAll("-","");
			filterResult = filterResult.replaceAll(" ","");
			if(filterResult.startsWith("+86")){
				filterResult = filterResult.substring("+86".length());
			} else if(filterResult.startsWith("125831")||filterResult.startsWith("125832")||filterResult.startsWith("125833")){
				// All three prefixes are six characters long, so one length covers them.
				filterResult = filterResult.substring("125831".length());
			}
		}

		return filterResult;
	}

}
