/*
 * Static UI helpers: relative-time and date labels, span styling, API-level checks, view and
 * dimension conversions, and activity launching. formatBlockTimeString, isSameDay and the three
 * display-time methods call TimeZone.setDefault with Asia/Shanghai. That changes the default for
 * the whole process, so later Calendar and SimpleDateFormat instances anywhere use it too.
 * getTimeAgo combines isSameDay, getDifferentDayNumber and changeOnedigitToTwoDigit to choose
 * between its just-now, minutes, clock, yesterday, day-before and full-date forms.
 */
package com.obvalin.circles.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.ui.view.expression.EmotionParserV5;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UIUtils {

    public static final String CONFERENCE_HASHTAG = "#io12";

    public static final String GOOGLE_PLUS_PACKAGE_NAME = "com.google.android.apps.plus";

    // 会议所在时区
    public static final TimeZone CONFERENCE_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /**
     * Public mutable screen metrics shared across the app; each starts at 0 until something
     * assigns it. dip2px and px2dip divide or multiply by DENSITY, so it must be set before they
     * are used.
     */
    public static int SCREENWIDTH = 0;
    public static int SCREENHEIGHT = 0;
    public static float DENSITY = 0;
    public static int KEYBOARD_HEIGHT = 0;

    // 给动态内容的单独回复上加粗
    private static StyleSpan sBoldSpan = new StyleSpan(Typeface.BOLD);

    /**
     * Format and return the given time range using {@link #CONFERENCE_TIME_ZONE}.
     */
    public static String formatBlockTimeString(long startTimeMillis, long endTimeMillis,
                                               Context context) {
        // The default zone is set before formatting, so the range is rendered in that zone, and
        // the zone remains the default afterwards.
        int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_WEEKDAY;
        // Reset instances to the correct conference time zone
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);

        return DateUtils.formatDateRange(context, startTimeMillis, endTimeMillis, flags);
    }

    /**
     * Check if two times are on the same day. 两个时间是否在同一天
     */
    public static boolean isSameDay(long millis, long otherMillis) {
        // Reset instances to the correct conference time zone
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);
        // Both calendars are created after the default zone is set, so 'same day' means the same
        // calendar date in that zone.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(millis);
        cal2.setTimeInMillis(otherMillis);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the day-of-month difference only when both times fall in the same year and month; a
     * negative difference, or any other case, gives -1. For example, the 10th and the 8th of one
     * month give 2, but the 1st of a month against the last day of the previous month gives -1.
     */
    public static int  getDifferentDayNumber(long millis, long otherMillis) {
        int different = -1;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(millis);
        cal2.setTimeInMillis(otherMillis);

        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)){
            different = cal1.get(Calendar.DATE) - cal2.get(Calendar.DATE);
            if (different < 0) {
                different = -1;
            }
        }
        return different;
    }

    /**
     * 获取现在时间
     * @param millis
     * @return
     */
    public static String getYearMonthDayName(long  millis) {
        Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int  mDay = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        // Calendar months are zero-based, hence the +1. The parts are joined without padding or
        // separators.
        sb.append(mYear).append(mMonth + 1).append(mDay);
        return sb.toString();
    }

    // 超过7天
    public static boolean isPast7Days(long otherMillis) {
        // True only when the time lies more than 7 × 86,400,000 = 604,800,000 ms before now;
        // future times give false.
        return (System.currentTimeMillis() - otherMillis > 7 * UIUtils.DAY_MILLIS );
    }

    public static String getPersonalDateTimeDisplay(long time) {
        // Reset instances to the correct conference time zone
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);

        String ret = null;
        long now = System.currentTimeMillis();
        // Values below 10^12 are taken as seconds and scaled, so 1400000000 becomes 1400000000000.
        // Zero and negative values stay non-positive and yield null.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        if (time <= 0) {
            ret = null;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);

            // Times on the current day show as 今天, and all others as month.day with two-digit
            // fields, such as 03.07.
            if (isSameDay(now, time)) {
                ret = "今天";
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
                ret = dateFormat.format(new Date(time));
            }

        }

        return ret;

    }

    /**
     * Works like getPersonalDateTimeDisplay, including the seconds conversion, but the non-today
     * form includes the year in Chinese date style.
     */
    public static String getVisitorFavorDateTimeDisplay(long time) {
        // Reset instances to the correct conference time zone
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);

        String ret = null;
        long now = System.currentTimeMillis();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        if (time <= 0) {
            ret = null;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);

            if (isSameDay(now, time)) {
                ret = "今天";
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                ret = dateFormat.format(new Date(time));
            }

        }

        return ret;

    }

    /**
     * <ul>
     * <li>一分钟之前:刚刚</li>
     * <li>昨天同一时间:昨天00:00</li>
     * <li>前天同一时间:前天00:00</li>
     * <li>其他月月日日</li>
     * <li>去年或跨年yyyy月月日日</li>
     * </ul>
     */
    public static String getTimeAgo(long time, Context context) {
        // Reset instances to the correct conference time zone
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);

        String ret = null;
        long now = System.currentTimeMillis();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        if (time <= 0) {
            ret = null;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);

            // Within the same day the gap picks the label: under 60,000 ms is just-now, and under
            // 3,600,000 ms shows whole minutes (150,000 ms gives 2). Anything longer shows the
            // clock time with zero-padded minutes.
            if (isSameDay(now, time)) {

                // A time later than now gives a negative gap, so it falls into the just-now
                // branch.
                long aMinByNow = (now - time);
                if (aMinByNow < MINUTE_MILLIS) {
                    ret = context.getString(R.string.time_justnow);
                } else if (aMinByNow < HOUR_MILLIS) {
                    ret = context.getString(R.string.time_hour_in, aMinByNow
                            / MINUTE_MILLIS);
                } else {
                    /**
                     * 获取当前分钟数字字符串
                     */
                    ret = context.getString(R.string.time_hour_out, c.get(Calendar.HOUR_OF_DAY),
                            changeOnedigitToTwoDigit(c.get(Calendar.MINUTE)));

                }

            } else {
                // getDifferentDayNumber compares days only within one month, so yesterday across a
                // month boundary yields -1 and is shown by the default date branch.
                switch(getDifferentDayNumber(now, time)) {
                case 1:
                    ret = context.getString(R.string.time_yesterday, c.get(Calendar.HOUR_OF_DAY),
                            changeOnedigitToTwoDigit(c.get(Calendar.MINUTE)));
                    break;
                case 2:
                    ret = context.getString(R.string.time_day_before_yesterday, c.get(Calendar.HOUR_OF_DAY),
                            changeOnedigitToTwoDigit(c.get(Calendar.MINUTE)));
                    break;
                default:
                    // Compares the year of the time with the current year. The same or a later
                    // year drops the year from the label, and an earlier year keeps it.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(time));
                    int mCurrentMonthYear = cal.get(Calendar.YEAR);
                    cal.setTime(new Date());
                    int mCurrentMonthTimeYear = cal.get(Calendar.YEAR);

                    if (mCurrentMonthTimeYear <= mCurrentMonthYear) {// 同一年

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
                        ret = dateFormat.format(new Date(time));
                    } else {
                       SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        ret = dateFormat.format(new Date(time));
                    }

                    break;
                }
            }
        }
        return ret;
    }


    /**
     * Pads single-digit values with a leading zero, so 7 becomes '07' while 42 stays '42'.
     */
    private static String changeOnedigitToTwoDigit(int datetime) {
        String ret = "";
        if (datetime < 10) {
            ret = "0";
        }
        ret = ret + datetime;
        return ret;
    }

    /**
     * Set the given text into the TextView and format the TextView to support
     * inline html and hyperlinks. An empty value clears the text.
     */
    public static void setTextMaybeHtml(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            return;
        }
        // The text is treated as HTML only when it contains both '<' and '>'. In that case
        // LinkMovementMethod makes its links clickable.
        if (text.contains("<") && text.contains(">")) {
            view.setText(Html.fromHtml(text));
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setText(text);
        }
    }

    /**
     * Removes each '{' and '}' pair and bolds the text between them. Every '{' must be followed by
     * a later '}'.
     */
    public static Spannable buildStyledSnippet(String snippet) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(snippet);

        // Walk through string, inserting bold snippet spans

        int startIndex = -1, endIndex = -1, delta = 0;
        while ((startIndex = snippet.indexOf('{', endIndex)) != -1) {
            // Remove curly bracket character
            builder.delete(startIndex - delta, startIndex - delta + 1);

            // Indexes come from the untouched snippet, while deletions shift the builder, so delta
            // counts the braces already removed. For 'a{b}c', the '{' at 1 is deleted, and the '}'
            // found at 3 is deleted at 3-0-1=2. That gives 'abc' with the span over 1..2, which is
            // 'b'.
            endIndex = snippet.indexOf('}', startIndex);
            builder.delete(endIndex - delta - 1, endIndex - delta);

            builder.setSpan(sBoldSpan, startIndex - delta, endIndex - delta - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Subtract deleted characters when computing next offset
            delta += 2;
        }

        return builder;
    }

    /**
     * Sets the given package on the intent if an activity of that package can handle it.
     */
    public static void preferPackageForIntent(Context context, Intent notificationIntent,
                                              String packageName) {
        // The intent is left unchanged when no resolved activity belongs to the package.
        List<ResolveInfo> resInfo2 = context.getPackageManager().queryIntentActivities(
                notificationIntent, 0);
        for (ResolveInfo info : resInfo2) {
            if (info.activityInfo.packageName.equals(packageName)) {
                // Found a target package for the intent - set it explicitly to the intent
                notificationIntent.setPackage(packageName);
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setActivatedCompat(View view, boolean activated) {
        // Below Honeycomb the call is skipped, because View.setActivated does not exist there.
        if (hasHoneycomb()) {
            view.setActivated(activated);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setOrientationHint(MediaRecorder mediaRecorder, int orientation) {
        if (hasGingerbread()) {
            mediaRecorder.setOrientationHint(orientation);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void unLockCamera(Camera camera) {
        camera.unlock();
    }

    public static boolean isGoogleTV(Context context) {
        return context.getPackageManager().hasSystemFeature("com.google.android.tv");
    }

    public static boolean hasFroyo() {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasGingerbreadMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout, so both large and xlarge screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isHoneycombTablet(Context context) {
        return hasHoneycomb() && isTablet(context);
    }

    private static final int SECOND_MILLIS = 1000;
    /**
     * Millisecond units used by getTimeAgo and isPast7Days. DAY_MILLIS is 86,400,000 and fits in
     * an int.
     */
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    private static final int TIME_FLAGS = DateUtils.FORMAT_SHOW_TIME
            | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY;

    /**
     * Wraps the text in a SpannableString and lets EmotionParserV5 add smiley spans for the given
     * TextView before returning it.
     */
    public static Spannable changePrinofenExpression(Context context, String str, final TextView tv) {
        SpannableString spannableString = new SpannableString(str);
        EmotionParserV5.getInstance(context)
                .addSmiley(spannableString, tv,
                        2);
        return spannableString;
    }

    // 生成华丽的点赞文字
    public static String buildAllPraisesList2String(Context context, ArrayList<PraisesData> allPraisesData) {
        // Builds '@ ' followed by comma-separated names, then trims the trailing comma. Names A
        // and B give '@ A,B', and an empty list gives '@'.
        String temp = "@ ";
        for (int i = 0; i < allPraisesData.size(); i++) {
            PraisesData praisesData = allPraisesData.get(i);

            temp += praisesData.name + ",";
        }
        return temp.substring(0, temp.length() - 1);
    }


    // 生成华丽的点赞文字
    public static String buildPraisesList2String(Context context, ArrayList<PraisesData> allPraisesData, int count) {
        String temp = "@ ";
        for (int i = 0; i < allPraisesData.size(); i++) {
            if (i >= Integer.MAX_VALUE) {
                break;
            }
            PraisesData praisesData = allPraisesData.get(i);

            temp += praisesData.name + ",";
        }

        temp = temp.substring(0, temp.length() - 1);
        if (count > Integer.MAX_VALUE) {

            String praiseMoreString = context.getString(R.string.zan_deng, count + "");
            temp += (" " + praiseMoreString);
        }
        return temp;

    }

    public static Bitmap convertViewToBitmap(android.view.View view) {
        // Measures with UNSPECIFIED specs so the view takes the size it wants, lays it out at the
        // origin, then builds the drawing cache. The returned bitmap belongs to the view's drawing
        // cache.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection. Any failure is printed, and 0 is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    height);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static Animation getScaleAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.zan_scale_big);
    }

    public static String replaceSpecial(String str) {
        // Only &lt; and &gt; are unescaped; other entities are left as they are.
        str = str.replace("&lt;", "<");
        return str.replace("&gt;", ">");
    }

    public static int getRoundedoffset(Context context, int dimen) {
        float bitmapSize = context.getResources().getDimension(dimen);
        // Returns the dimension × 0.28 × √2, truncated: 100 px gives 39.59, so 39.
        return (int)(bitmapSize * 0.28 * Math.pow(2, 0.5));
    }


    public static int getLargeRounde(Context context) {
        return getRoundedoffset(context, R.dimen.circles_rounded_l);
    }

    public static int getSmallRounde(Context context) {
        return getRoundedoffset(context, R.dimen.circles_rounded_s);
    }

    public static void textColor4RedPaper(Broadcast broadcast ,Spannable spannable) {
        // For broadcasts of type 6, the content up to its first space is colored red. The index
        // comes from broadcast.content, so the spannable must begin with that same text. Content
        // without a space gets no span.
        if (broadcast.broadtype == 6) {
            int index = broadcast.content.indexOf(" ");
            if (index != -1) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    public static Spannable textColor4Praise(Spannable spannable) {
        // Colors each '(' ... ')' pair red, so 'A(3)' gets a span over '(3)'. Both positions reset
        // after each pair, so later pairs are colored too.
        char[] strs = spannable.toString().toCharArray();
        int start = 0;
        int end = 0;
        for (int i = 0; i < strs.length; i++) {
            if (strs[i] == '(') {
                start = i;
            }
            if (strs[i] == ')') {
                end = i + 1;
            }
            if (start > 0 && end > 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), start,
                        end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end = 0;
            }
        }

        return spannable;
    }
    public static void startPersonalPageActivity(Context context,long id) {
        // Starts the personal page through an implicit action, with the user id put as a long
        // extra under 'userid'.
        Intent intent = new Intent("com.obvalin.circles.personalpage");
        intent.putExtra("userid", id);
        context.startActivity(intent);
    }

    public static void startPersonalPageActivity(Context context,long id,String portrai,String name) {
        Intent intent = new Intent("com.obvalin.circles.personalpage");
        intent.putExtra("userid", id);
        intent.putExtra("portrait", portrai);
        intent.putExtra("username",name);
        context.startActivity(intent);
    }

    public static int dip2px(float dip) {

        // Adds 0.5 before truncating to round to the nearest pixel: DENSITY 1.5 and 10 dip give
        // 15.5, so 15. While DENSITY is 0 the result is 0.
        return (int) (DENSITY * dip + 0.5f);

    }

    public static int px2dip(float px) {

        // Inverse of dip2px with the same rounding: 15 px at DENSITY 1.5 gives 10.5, so 10.
        return (int) ((px/DENSITY) + 0.5f);

    }

}
