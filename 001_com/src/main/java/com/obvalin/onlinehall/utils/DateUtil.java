/*
 * Parses compact yyyyMMdd date strings, either to compare their year with the current year or to
 * reformat them as yyyy-MM-dd. Both methods log a ParseException through LogF and carry on instead
 * of throwing.
 */
package com.obvalin.onlinehall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String TAG = "Online_Hall_" + DateUtil.class.getSimpleName();

    /**
     * Returns the parsed year minus the current year, so a year ten before now gives -10. An
     * unparsable string leaves year1 at 0, which makes the result the current year negated.
     */
    public static int getDate(String dateString) {
        SimpleDateFormat formatDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date dateBirthday = null;
        int year1 = 0;
        try {
            dateBirthday = formatDay.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateBirthday);
            year1 = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            LogF.e(TAG, "getDate dateBirthday ParseException = ", e);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        String dateMoment = format.format(date);
        Calendar calendar1 = Calendar.getInstance();
        int year2 = 0;
        try {
            dateMoment = format.format(date);
            calendar1.setTime(format.parse(dateMoment));
            year2 = calendar1.get(Calendar.YEAR);
        } catch (ParseException e) {
            LogF.e(TAG, "getDate dateMoment ParseException = ", e);
        }

        return year1 - year2;
    }

    /**
     * Returns the input unchanged when it does not parse as yyyyMMdd.
     */
    public static String formatDate(String dateString) {
        SimpleDateFormat formatDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            dateString = new SimpleDateFormat("yyyy-MM-dd").format(formatDay.parse(dateString));
        } catch (ParseException e) {
            LogF.e(TAG, "formatDate ParseException = ", e);
        }
        return dateString;
    }
}
