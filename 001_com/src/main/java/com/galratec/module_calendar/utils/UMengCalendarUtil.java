/*
 * Reports calendar screen actions to UMeng analytics through MobclickAgent, each as an event that
 * carries one key-value attribute. Most methods send a single calendar or calendar_permission
 * event, while calendarFinish may send several.
 */
package com.galratec.module_calendar.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.galratec.module_calendar.R;
import com.galratec.module_calendar.contract.CalendarConstant;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class UMengCalendarUtil {

	/**
	 * 日历首页
	 */
	public static void calendarHome(Activity context, String index) {
		HashMap<String, String> map = new HashMap<>();
		map.put("index", index);
		MobclickAgent.onEvent(context, "calendar", map);
	}

	/**
	 * 设置
	 */
	public static void calendarSetting(Activity context, String setting) {
		HashMap<String, String> map = new HashMap<>();
		map.put("setting", setting);
		MobclickAgent.onEvent(context, "calendar", map);

	}

	/**
	 * 新建日程
	 */
	public static void calendarEstablish(Activity context, String establish) {
		HashMap<String, String> map = new HashMap<>();
		map.put("establish", establish);
		MobclickAgent.onEvent(context, "calendar", map);
	}

	/**
	 * 详情
	 */
	public static void calendarDetails(Activity context, String details) {
		HashMap<String, String> map = new HashMap<>();
		map.put("details", details);
		MobclickAgent.onEvent(context, "calendar", map);
	}

	/**
	 * 创建完成
	 * day（全天/非全天）
	 * allday_remind（全天提醒）
	 * way_remind（提醒方式）
	 * notallday_remind （非全天提醒）
	 */
	public static void calendarFinish(Activity context, boolean isAllday, String remindTimeAndType) {
		// Sends one calendar_finish event per attribute rather than one combined event. First goes
		// the all-day flag, then either a single no-remind entry or one entry per reminder time
		// and one per reminder type, both read from remindTimeAndType by CalendarConstant. The map
		// is cleared before each reuse, so every event carries exactly one key.
		HashMap<String, String> map = new HashMap<>();
		map.put("day", isAllday ? "全天" : "非全天");
		MobclickAgent.onEvent(context, "calendar_finish", map);

		String remind = CalendarConstant.getInstance(context).getShowHintTimeAndTypeStr(remindTimeAndType);
		map.clear();
		// The remind key name depends on isAllday; when no reminder is set, way_remind is never
		// sent.
		if (TextUtils.equals(remind, context.getString(R.string.no_remind))) {
			map.put(isAllday ? "allday_remind" : "notallday_remind", remind);
			MobclickAgent.onEvent(context, "calendar_finish", map);
		} else {
			List<String> hintList = CalendarConstant.getInstance(context).getHintTimeByCode(remindTimeAndType);
			for (String hint : hintList) {
				map.clear();
				map.put(isAllday ? "allday_remind" : "notallday_remind", hint);
				MobclickAgent.onEvent(context, "calendar_finish", map);
			}
			List<String> types = CalendarConstant.getInstance(context).getHintTypeByCode(remindTimeAndType);
			for (String type : types) {
				map.clear();
				map.put("way_remind", type);
				MobclickAgent.onEvent(context, "calendar_finish", map);
			}
		}

	}

	/**
	 * 权限发起
	 */
	public static void calendarPermission(Activity context, String result) {
		HashMap<String, String> map = new HashMap<>();
		map.put("result", result);
		MobclickAgent.onEvent(context, "calendar_permission", map);
	}
}
