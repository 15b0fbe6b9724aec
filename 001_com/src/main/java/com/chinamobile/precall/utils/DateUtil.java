/*
 * Formats and classifies times in the device's default time zone and locale. It produces
 * current-time strings, formatted timestamps, day-boundary checks, relative day labels and
 * duration strings. The day checks build midnight boundaries by setting year, month and a shifted
 * day with zero hours, minutes and seconds on a Calendar. Calendar is lenient, so d + 1 or d - 2
 * rolls over month and year ends. The formatting helpers catch exceptions and return an empty
 * string, while strToDate and stringToLong let parse errors reach the caller.
 */
package com.chinamobile.precall.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 当前时间的详细时间指定格式化
     *
     * @param format
     * @return
     */
    public static String getNowDateTime(String format) {
        // An invalid or null pattern makes the SimpleDateFormat constructor throw; that is caught,
        // and the empty string is returned.
        String sDate = "";
        try {
            Date date = new Date();
            SimpleDateFormat simpleDate = new SimpleDateFormat(format);
            sDate = simpleDate.format(date);
        } catch (Exception e) {

        }
        return sDate;
    }
    /**
     * 当前时间的详细时间
     *
     * @return
     */
    public static String getNowDateTime() {
        String sDate = "";
        try {
            Date date = new Date();
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            sDate = simpleDate.format(date);
        } catch (Exception e) {

        }
        return sDate;
    }

    /**
     * 格式化时间
     *
     * @param dateTime
     * @return
     */
    public static String getFormatDate(long dateTime) {
        String sDate = "";
        try {
            Date date = new Date(dateTime);
            // Example: getFormatDate(0) in a UTC+8 zone gives "1970年01月01日 08:00:00".
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            sDate = simpleDate.format(date);
        } catch (Exception e) {

        }
        return sDate;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取传进来的时间戳，是否是当天的数据 dataTime是一个13位的毫秒数
     *
     * @param currentTimeMillis
     * @return
     */
    public static boolean isInCurrentDay(long currentTimeMillis) {
        long comparedMillons = currentTimeMillis;

        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DATE);
        // The upper bound is the next day's midnight; on the last day of a month, d + 1 rolls to
        // the 1st of the next month.
        c.set(y, m, d + 1, 0, 0, 0);
        long currDayMillions = c.getTimeInMillis();
        c.set(y, m, d, 0, 0, 0);
        long preDayMillions = c.getTimeInMillis();
        // The range is half-open, so a time exactly at today's midnight counts as today, and one
        // at the next midnight does not.
        if (comparedMillons >= preDayMillions && comparedMillons < currDayMillions) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取是几点钟
     *
     * @param date
     * @return
     */
    public static int getHour(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // HOUR_OF_DAY is 0–23 in the default time zone, so 3:30 PM returns 15.
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 将 yyyy-MM-dd HH:mm 格式的时间转换为 今天/昨天/前天+时间 的形式
     *
     * @param dateStr
     * @return 若在今天、昨天、前天内则为 今天/昨天/前天+时间 格式 eg: 今天 15:45
     * 前天 10:30，否则原样返回
     */
    public static String getDateDetail(String dateStr) {
        // The input comes back unchanged when it is null or empty, older than the day before
        // yesterday, in the future, or unparsable.
        String strDateInfo = dateStr;
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                // Keeps everything after the 10-character date part, including the leading space:
                // for a "yyyy-MM-dd HH:mm" string this is " 15:45", giving "今天 15:45". Input
                // shorter than 10 characters throws here and is caught below.
                String subTimeStr = dateStr.substring(10);
                long currentDayMillions;
                long nextDayMillions;
                long yesterDayMillions;
                long beforeYesterDayMillions;
                Calendar c = Calendar.getInstance();
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH);
                int d = c.get(Calendar.DATE);

                // 下一天和当天的毫秒数
                c.set(y, m, d + 1, 0, 0, 0);
                nextDayMillions = c.getTimeInMillis();
                c.set(y, m, d, 0, 0, 0);
                currentDayMillions = c.getTimeInMillis();

                // 昨天和前天的毫秒数
                c.set(y, m, d - 1, 0, 0, 0);
                yesterDayMillions = c.getTimeInMillis();
                c.set(y, m, d - 2, 0, 0, 0);
                beforeYesterDayMillions = c.getTimeInMillis();

                String format = "yyyy-MM-dd HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                // Only the leading "yyyy-MM-dd HH:mm" is parsed, and trailing characters such as
                // seconds are ignored. Text that does not match throws ParseException, which the
                // catch below handles.
                long lastTime = sdf.parse(dateStr).getTime();
                // The ranges are half-open and adjacent, so each time gets at most one label. For
                // example, 23:59 yesterday is below currentDayMillions but not below
                // yesterDayMillions, so it becomes 昨天.
                if (lastTime >= currentDayMillions && lastTime < nextDayMillions) {
                    strDateInfo = "今天" + subTimeStr;
                } else if (lastTime >= yesterDayMillions && lastTime < currentDayMillions) {
                    strDateInfo = "昨天" + subTimeStr;
                } else if (lastTime >= beforeYesterDayMillions && lastTime < yesterDayMillions) {
                    strDateInfo = "前天" + subTimeStr;
                } else {
                    strDateInfo = dateStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDateInfo;
    }

    /**
     * 将毫秒数字符串转为时间
     *
     * @param strDate
     * @return
     */
    public static Date strToDate(String strDate) {
        // Formats the millisecond value to whole seconds and parses it back, so the returned Date
        // drops the sub-second part: "1500" gives a Date at 1000 ms. A null or non-numeric string
        // throws NumberFormatException to the caller.
        Date date = new Date(Long.parseLong(strDate));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(date);

        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(dateStr, pos);
        return strtodate;
    }

    /**
     * 获取毫秒数字符串对应的星期名称
     *
     * @param sdate
     * @return
     */
    public static String getWeek(String sdate) {

        // 再转换为时间

        Date date = strToDate(sdate);

        Calendar c = Calendar.getInstance();

        if (c != null) {
            c.setTime(date);

            // "EEEE" gives the full weekday name in the default locale, for example 星期一 under a
            // Chinese locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");

            return sdf.format(c.getTime());

        }

        return null;

    }

    /**
     *
     * 1:星期日，2:星期一 ，3:星期二，4:星期三，5:星期四，6:星期五，7:星期六
     *
     * @param sdate
     */

    public static String getWeekStr(String sdate) {

        // Only the exact strings "1" to "7" are replaced. Any other value from getWeek, including
        // null, is returned as it is.
        String str = DateUtil.getWeek(sdate);

        if ("1".equals(str)) {

            str = "星期日";

        } else if ("2".equals(str)) {

            str = "星期一";

        } else if ("3".equals(str)) {

            str = "星期二";

        } else if ("4".equals(str)) {

            str = "星期三";

        } else if ("5".equals(str)) {

            str = "星期四";

        } else if ("6".equals(str)) {

            str = "星期五";

        } else if ("7".equals(str)) {

            str = "星期六";

        }

        return str;

    }

    /**
     * Splits a count of seconds with no zero padding. 3725 gives 62 minutes, which is over 60, so
     * the result is "1:2:5"; 125 gives "2:5"; zero or a negative value gives "0:0".
     */
    public static String formatDuration(long duration) {
        String content = "";

        if (duration > 60) {
            long sec = duration % 60;
            long min;

            if (duration / 60 > 60) {
                min = ((duration / 60) % 60);
                long hour = ((duration / 60) / 60);
                content = hour + ":" + min + ":" + sec;
            } else {
                min = duration / 60;
                content = min + ":" + sec;
            }
        } else {
            if (duration <= 0)
                content = "0:0";
            else
                content = "0:" + duration;
        }
        return content;

    }

    /**
     * Uses the same split as formatDuration with Chinese units, so 3725 gives "1小时2分钟5秒". Values
     * up to 60, including zero and negatives, are printed as is, so 45 gives "45秒".
     */
    public static String formatDurationForChinese(int duration) {
        String content = "";

        if (duration > 60) {
            long sec = duration % 60;
            long min;

            if (duration / 60 > 60) {
                min = (duration / 60) % 60;
                long hour = ((duration / 60) / 60);
                content = hour + "小时" + min + "分钟" + sec + "秒";
            } else {
                min = duration / 60;
                content = min + "分钟" + sec + "秒";
            }
        } else {

            content = String.valueOf(duration) + "秒";
        }
        return content;

    }

    /**
     * 字符串的日期格式的计算
     *
     * @param strTime
     * @return long
     * @throws ParseException
     */
    public static long stringToLong(String strTime) throws ParseException {
        // Expects a compact 14-digit string read in the default time zone; unparsable text throws
        // ParseException to the caller.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = formatter.parse(strTime);
        return date.getTime();
    }
}
