package com.galratec.module_calendar.interfaces;

import java.util.Calendar;

/**
 * The date and time interpreter is used to interpret a specific Calendar instance to a formatted
 * date and time string.
 */
public interface DateTimeInterpreter {

	/**
	 * Interpret the provided date into a string.
	 *
	 * @param date The {@link Calendar} to interpret
	 * @return The formatted text label for the date
	 */
	String interpretDate(Calendar date);

	/**
	 * Interpret the provided hour into a string.
	 *
	 * @param hour The hour to interpret
	 */
	String interpretTime(int hour);

	/**
	 * 添加日期页面的‘周’
	 */
	String interpretWeek(int dayOfWeek);
}
