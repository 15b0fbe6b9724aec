/*
 * Static helpers for an Android SDK module. They cover several groups: toasts shown only while a
 * named activity is on top, a throttled broadcast asking the host to refresh its token, network
 * and API-level checks, and date formatting in a fixed time zone. They also provide text styling,
 * Universal Image Loader option presets, contact-name lookup with phone masking,
 * shared-preferences storage, emoji image substitution and two-decimal money strings. Shared state
 * is the lazily built Volley queue, the last broadcast time and the public screen-metric fields.
 * Several date helpers replace the process-wide default time zone, which changes what every later
 * Calendar-based call in the process computes.
 */
package com.obvalin.redpaper.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obvalin.redpaper.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UIUtils {
    /**
     * The millisecond units build on each other, so DAY_MILLIS works out to 24 × 60 × 60 × 1000 =
     * 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1 * 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Passed unchanged to DateUtils.formatDateRange as its format flags.
     */
    private static final int TIME_FLAGS = 32769 | 2;
    private static final String TAG = "RP_SDK_UIUtils";
    /**
     * Installed as the JVM default zone by the date helpers that call TimeZone.setDefault, so the
     * other Calendar-based methods here also see it afterwards.
     */
    public static final TimeZone CONFERENCE_TIME_ZONE = TimeZone
           .getTimeZone("Asia/Shanghai");
    /**
     * Holds the time of the current broadcast attempt; it is compared against
     * UrlParamsUtils.refreshTokenTime to throttle broadcasts.
     */
    private static long nowTime;
    /**
     * One queue for the whole process, created on first request and reused by every later caller.
     */
    private static RequestQueue mRequestQueue;

    /**
     * Double-checked locking builds the queue only once. The Context passed on that first call is
     * the one Volley keeps, and contexts passed on later calls are ignored.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            synchronized (UIUtils.class) {
                if (mRequestQueue == null)
                    mRequestQueue = Volley.newRequestQueue(context);
            }
        }
        return mRequestQueue;
    }

    /**
     * Shows nothing unless isApplicationBroughtToTop matches, so callers can fire it from
     * background work without a toast appearing over another screen.
     */
    @SuppressLint("ResourceAsColor")
    public static void showToast(Context context, String activityName,
                                 String content) {
            if (isApplicationBroughtToTop(context, activityName)) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.rp_toast_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
                tv.setText(content);
                Toast toast = new Toast(context);
                // Anchored to the top of the screen and pushed down by a fixed 510-pixel y offset.
                // The offset is in raw pixels, so its visual position varies with screen density.
                toast.setGravity(Gravity.TOP, 0, 510);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();

            }
    }

    /**
     * Same as the String overload, except the text is resolved from a string resource id through
     * context.getString.
     */
    @SuppressLint("ResourceAsColor")
    public static void showToast(Context context, String activityName,
                                 int resource) {
            if (isApplicationBroughtToTop(context, activityName)) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.rp_toast_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
                tv.setText(context.getString(resource));
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.TOP, 0, 510);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
            }
    }

    /**
     * Sends at most one broadcast per second across the process. The code is first translated by
     * changeCode and travels as the int extra "redCode".
     */
    public static void sendRefreshTokenBroadcast(int code) {
        code = changeCode(code);
        nowTime = System.currentTimeMillis();
        // The window check needs strictly more than 1000 ms since the last recorded send. Calls
        // inside the window return silently, and the timestamp is recorded before the context
        // check below, so a call that then throws still uses up the window.
        if (nowTime - UrlParamsUtils.refreshTokenTime > 1000) {
            UrlParamsUtils.refreshTokenTime = nowTime;
        } else {
            return;
        }
        // Needs SdkInitManager4Red to have been given a context beforehand; without one this
        // throws a RuntimeException rather than dropping the broadcast.
        Context context = SdkInitManager4Red.getInstance().getContext();
        if (context == null) {
            LogF.d(TAG, "未初始化 下文环境");
            throw new RuntimeException("未初始化 下文环境-- 来自红包 ");
        }
        LogF.d(TAG, "发送广播 sendbroadcast  to  refresh  token ");
        // Receivers must register for this exact action string to get the refresh request.
        Intent intent = new Intent("com.sdk.redpaper.RefrehToken");
        intent.putExtra("redCode", code);
        context.sendBroadcast(intent);
    }

    // Maps server error codes to the codes carried by the refresh-token broadcast.
    private static int changeCode(int code) {
        // Only 40004, 40005, 40006, 40007, 40008 and 40014 change value, for example 40004 becomes
        // 103114 and 40014 becomes 103226. The listed 4000x/3002x codes map to themselves, and any
        // unlisted code also passes through unchanged.
        if (code == 40002) {
            code = 40002;
        } else if (code == 30007) {
            code = 30007;
        } else if (code == 40004) {
            code = 103114;
        } else if (code == 40005) {
            code = 103115;
        } else if (code == 40007) {
            code = 103117;
        } else if (code == 40008) {
            code = 103122;
        } else if (code == 40006) {
            code = 103116;
        } else if (code == 40014) {
            code = 103226;
        } else if (code == 30021) {
            code = 30021;
        } else if (code == 30022) {
            code = 30022;
        } else if (code == 30029) {
            code = 30029;
        }
        return code;
    }

    /**
     * Reads the "message" field of a response object; JSONObject.getString throws JSONException
     * when the field is absent.
     */
    public static String getRspMessage(JSONObject obj) throws JSONException {
        return obj.getString("message");
    }

    /**
     * Asks ActivityManager for the single topmost running task and compares its top activity's
     * fully qualified class name with activityName. A simple class name never matches, and an
     * empty task list yields false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isApplicationBroughtToTop(Context context,
                                                    String activityName) {
        ActivityManager activityManager = (ActivityManager) context
               .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
               .getRunningTasks(1);
        if (taskInfoList.isEmpty() == false) {
            ComponentName componentName = taskInfoList.get(0).topActivity;
            String pkgName = componentName.getClassName();
            if (pkgName.equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when there is an active network, it reports connected, and its state is CONNECTED.
     * A missing ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context ct) {
        ConnectivityManager cm = (ConnectivityManager) ct
               .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Formats the start–end range with the fixed flags after switching the default zone. That
     * switch stays in effect for the rest of the process, not just this call.
     */
    public static String formatBlockTimeString(long blockStart, long blockEnd,
                                               Context ctx) {
        String blockString;
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);
        blockString = DateUtils.formatDateRange(ctx, blockStart, blockEnd,
                TIME_FLAGS);

        return blockString;
    }

    /**
     * Two instants count as the same day when year and day-of-year match in the conference zone,
     * which this method installs as the default before building the calendars.
     */
    public static boolean isSameDay(long time1, long time2) {
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);
        boolean isSameDay = false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        cal2.setTimeInMillis(time2);
        isSameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
               && cal1.get(Calendar.DAY_OF_YEAR) == cal2
               .get(Calendar.DAY_OF_YEAR);
        return isSameDay;
    }

    /**
     * Counts whole calendar days only within the same year and month, using whatever default zone
     * is current. For example, day 20 versus day 17 returns 3, while a later second time or any
     * month or year difference returns -1.
     */
    public static int getDifferentDayNumber(long nowtime, long time) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(nowtime);
        cal2.setTimeInMillis(time);
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
               && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
            int differentdays = cal1.get(Calendar.DAY_OF_MONTH)
                   - cal2.get(Calendar.DAY_OF_MONTH);
            if (differentdays >= 0) {
                return differentdays;
            } else {
                return -1;
            }
        } else {
            return -1;
        }

    }

    /**
     * Concatenates year, one-based month and day with no separators or zero padding;
     * Calendar.MONTH is zero-based, hence the +1.
     */
    public static String getYearMonthDayName(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);// 年
        int month = cal.get(Calendar.MONTH);// 月
        int day = cal.get(Calendar.DAY_OF_MONTH);// 日
        StringBuilder dateStr = new StringBuilder();
        dateStr.append(year).append(month + 1).append(day);
        return dateStr.toString();
    }

    /**
     * Strictly more than seven days (DateUtils.WEEK_IN_MILLIS) before the current time; exactly
     * one week returns false.
     */
    public static boolean isPast7Days(long time) {
        return System.currentTimeMillis() - time > DateUtils.WEEK_IN_MILLIS;
    }

    /**
     * Returns "今天" for the current day, a year/month/day string otherwise, and null for
     * non-positive input. The check uses the conference zone, which this method also installs as
     * default.
     */
    public static String getVisitorFavorDateTimeDisplay(long visitordate) {
        TimeZone.setDefault(CONFERENCE_TIME_ZONE);
        String datetime = null;
        // Values below 10^12 are taken as seconds and scaled up, so 1500000000 becomes
        // 1500000000000 ms, while a value already in milliseconds is left as it is.
        if (visitordate < 1000000000 * 1000L)
            visitordate = visitordate * 1000L;
        long nowtime = System.currentTimeMillis();
        if (visitordate <= 0) {
            return null;
        } else {
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(visitordate);
            SimpleDateFormat sdf = null;
            if (isSameDay(nowtime, visitordate)) {// 今天
                datetime = "今天";
            } else {
                sdf = new SimpleDateFormat("yyyy年MM月dd日");
                datetime = sdf.format(new Date(visitordate));
            }

            return datetime;
        }
    }

    /**
     * Left-pads values below 10 with a single "0": 7 gives "07" and 12 gives "12".
     */
    private static String changeOnedigitToTwoDigit(int oneDigit) {
        String preFix = "";
        if (oneDigit < 10) {
            preFix = "0";
        }
        return new StringBuilder().append(preFix).append(oneDigit).toString();

    }

    public static final String CONFERENCE_HASHTAG = "#io12";

    /**
     * One shared span instance used by buildStyledSnippet for every bold segment.
     */
    private static StyleSpan sBoldSpan = new StyleSpan(Typeface.BOLD);
    public static final String GOOGLE_PLUS_PACKAGE_NAME = "com.google.android.apps.plus";

    /**
     * All members are static, so the class is never instantiated.
     */
    private UIUtils() {
    }

    /**
     * Sets a {@link Html}-styled {@link String} into the given
     * {@link TextView}, adding a {@link LinkMovementMethod} to make any links
     * in the text clickable.
     */
    public static void setTextMaybeHtml(TextView view, String text) {
        // Null and empty text both clear the view rather than leaving the previous text in place.
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            return;
        }
        // A string counts as HTML when it contains both '<' and '>' anywhere. Only that branch
        // installs LinkMovementMethod, so plain text gets no clickable links.
        if (text.contains("<") && text.contains(">")) {
            view.setText(Html.fromHtml(text));
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setText(text);
        }
    }

    /**
     * Given a snippet string with matching segments surrounded by curly braces, turn those areas
     * into bold spans, removing the curly braces.
     */
    public static Spannable buildStyledSnippet(String snippet) {
        // Trace for "a{bc}d": the braces sit at original indexes 1 and 4. Deleting them leaves
        // "abcd" with "bc" spanned over 1..3, and offset then becomes 2 for any later pair.
        SpannableStringBuilder builder = new SpannableStringBuilder(snippet);

        // Walk through string, inserting bold snippet spans
        int offset = 0;
        int start = -1, end = -1;
        // end starts at -1, which indexOf treats as 0, so the first search covers the whole
        // string. Each later search resumes just past the previous '}'.
        while ((start = snippet.indexOf('{', end)) != -1) {
            end = snippet.indexOf('}', start);

            // Remove braces from original string
            builder.delete(start - offset, start - offset + 1);
            // The opening brace is already gone at this point, so the closing brace sits one
            // character further left than end - offset.
            builder.delete(end - offset - 1, end - offset);

            builder.setSpan(sBoldSpan, start - offset, end - offset - 1,
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Moving forward in original string
            end += 1;
            // Each processed pair removes two characters from the builder, so later original
            // indexes shift left by two more.
            offset += 2;
        }

        return builder;
    }

    /**
     * Prefer the package when sending this intent, if one of its activities can handle the
     * intent. Otherwise the intent is left unchanged.
     */
    @SuppressWarnings("deprecation")
    public static void preferPackageForIntent(Context context, Intent intent, String packageName) {
        // Only activities that can resolve this intent are checked, and the first one from
        // packageName pins the intent to that package. If there is no match, the intent keeps
        // letting the system choose.
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo resInfo : pm.queryIntentActivities(intent, 0)) {
            if (resInfo.activityInfo.packageName.equals(packageName)) {
                intent.setPackage(packageName);
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setActivatedCompat(View view, boolean activated) {
        // View.setActivated exists only from Honeycomb onward, so older platforms skip the call
        // and the view keeps its state.
        if (hasHoneycomb()) {
            view.setActivated(activated);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setOrientationHint(MediaRecorder recorder, int orientation) {
        if (hasGingerbread()) {
            recorder.setOrientationHint(orientation);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void unLockCamera(Camera camera) {
        camera.unlock();
    }

    /**
     * @return true if running on a device with the Google TV feature.
     */
    public static boolean isGoogleTV(Context context) {
        return context.getPackageManager().hasSystemFeature("com.google.android.tv");
    }

    //
    // API Level Compat Methods
    //

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasGingerbreadMr1() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1;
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

    /**
     * @return true if running on a tablet device.
     */
    public static boolean isTablet(Context context) {
        // The size bits of screenLayout are masked out and compared against LARGE, so both large
        // and extra-large screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
               & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return true if running on a Honeycomb tablet device.
     */
    public static boolean isHoneycombTablet(Context context) {
        return hasHoneycomb() && isTablet(context);
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view measure at its own preferred size, and laying it out at that
        // size gives the drawing cache real dimensions before it is read.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
               MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    // Reads the status bar height from the internal framework dimension resource.
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            // The dimension id is read by reflection from the platform's internal resource class.
            // Any failure along the way, such as a missing class or field, is caught, and the
            // method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }

    public static DisplayImageOptions getRoundImageConfig() {
        // Each preset uses the same placeholder for loading, empty URI and failure, and caches on
        // disk. It applies EXIF orientation, downsamples by an integer factor and decodes to
        // RGB_565, which has no alpha and uses half the memory of ARGB_8888. Here the corner
        // radius is 150 px, which rounds typical small avatars into circles.
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.rp_profile)
               .showImageForEmptyUri(R.drawable.rp_profile)
               .showImageOnFail(R.drawable.rp_profile)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .displayer(new RoundedBitmapDisplayer(150)).build();
    }

    public static DisplayImageOptions getRoundCornerImageConfig() {
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.rp_profile)
               .showImageForEmptyUri(R.drawable.rp_profile)
               .showImageOnFail(R.drawable.rp_profile)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .displayer(new RoundedBitmapDisplayer(20)).build();
    }

    public static DisplayImageOptions getAreaBusinessImageConfig() {
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.rp_main_area_business_default)
               .showImageForEmptyUri(R.drawable.rp_main_area_business_default)
               .showImageOnFail(R.drawable.rp_main_area_business_default)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .displayer(new RoundedBitmapDisplayer(20)).build();
    }

    public static DisplayImageOptions getImageLogoConfig() {
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.rp_default_avatar_photo)
               .showImageForEmptyUri(R.drawable.rp_default_avatar_photo)
               .showImageOnFail(R.drawable.rp_default_avatar_photo)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .displayer(new RoundedBitmapDisplayer(30)).build();
    }

    /**
     * Sets no loading placeholder and no displayer, so the library's default display is used and
     * nothing is shown while loading.
     */
    public static DisplayImageOptions getImageBankCardConfig() {
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.drawable.rp_shape_cash_main_card_item_bg)
               .showImageOnFail(R.drawable.rp_shape_cash_main_card_item_bg)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .build();
    }

    /**
     * Like the bank-card preset, this shows only an image for empty URIs and failures; the view is
     * reset before loading.
     */
    public static DisplayImageOptions getActivityCenterItemConfig() {
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.drawable.rp_activity_center_load_failed)
               .showImageOnFail(R.drawable.rp_activity_center_load_failed)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .build();
    }

    public static DisplayImageOptions getImagePreviewConfig() {
        return new DisplayImageOptions.Builder()
               .showImageForEmptyUri(R.drawable.rp_default_avatar_photo)
               .showImageOnFail(R.drawable.rp_default_avatar_photo)
               .cacheOnDisc(true).considerExifParams(true)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .resetViewBeforeLoading(true).build();
    }

    /**
     * Rounding is replaced by a 1000 ms fade-in, and the avatar placeholder still covers loading,
     * empty and failed states.
     */
    public static DisplayImageOptions getImageLogoConfigWithoutRound() {
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.rp_default_avatar_photo)
               .showImageForEmptyUri(R.drawable.rp_default_avatar_photo)
               .showImageOnFail(R.drawable.rp_default_avatar_photo)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .displayer(new FadeInBitmapDisplayer(1000)).build();
    }

    public static DisplayImageOptions getImageBgConfigWithoutRound() {
        return new DisplayImageOptions.Builder()
               .showImageOnLoading(R.drawable.rp_shape_cash_main_card_item_bg)
               .showImageForEmptyUri(R.drawable.rp_shape_cash_main_card_item_bg)
               .showImageOnFail(R.drawable.rp_shape_cash_main_card_item_bg)
               .cacheOnDisc(true)
               .considerExifParams(true)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
               .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
               .displayer(new FadeInBitmapDisplayer(1000)).build();
    }

    /**
     * Shared, mutable screen metrics that stay 0 until some code assigns them; nothing in this
     * class writes them.
     */
    public static int SCREENWIDTH = 0;
    public static int SCREENHEIGHT = 0;
    public static float DENSITY = 0.0F;
    public static int KEYBOARD_HEIGHT = 0;

    public static String replaceSpecialChar(String message) {
        // Only these two entities are decoded; "&amp;" and all others are left as is.
        return message.replace("&lt;", "<").replace("&gt;", ">");
    }

    public static int getRoundedoffset(Context context, int scale) {
        // The dimension in pixels is scaled by 0.28 × √2 and truncated, so a 100 px dimension
        // gives 100 × 0.28 × 1.414… ≈ 39.6, which becomes 39.
        int dp = (int) (context.getResources().getDimension(scale) * 0.28 * Math.pow(2, 0.5));
        return dp;
    }

    /**
     * Looks the number up in the contacts phone filter and prefers the first matching display name
     * over the name passed in. When neither is non-empty, it masks the number as its first three
     * characters, "****", then everything from index 7, so "13812345678" becomes "138****5678".
     */
    public static String changePhoneToName(Context context, String mobileNo, String name) {
        Cursor cursor = null;
        String result = name;
        try {
            Uri uri = Uri
                   .parse("content://com.android.contacts/data/phones/filter/" + mobileNo);
            cursor = context.getContentResolver().query(uri,
                   new String[]{"display_name"}, null, null, null);
            boolean flag = false;
            try {
                // A null cursor makes moveToFirst throw here. That exception is caught, so the
                // lookup falls back to the caller's name or the masked number instead of aborting.
                flag = cursor.moveToFirst();
            } catch (Exception e) {
                LogF.e(TAG, "changePhoneToName Exception = ", e);
            }
            if (flag) {
                if (cursor.moveToFirst()) {
                    if (cursor.getString(0) != null
                           && !cursor.getString(0).equals("")) {
                        name = cursor.getString(0);
                    }
                }
                // name now holds the contact's display name if one was found, otherwise the
                // caller's value.
                if (name == null || name.equals("")) {
                    result = mobileNo.substring(0, 3) + "****"
                           + mobileNo.substring(7);
                } else {
                    result = name;
                }
            } else {
                if (name == null || name.equals("")) {
                    result = mobileNo.substring(0, 3) + "****"
                           + mobileNo.substring(7);
                } else {
                    result = name;
                }
            }
            // The cursor is closed only on this normal path, after both branches have chosen the
            // result.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;

        } catch (Exception e) {
            // On failure the caller's name is kept if it is non-empty; otherwise the number is
            // masked in the same way.
            LogF.e("RP_SDK_UIUtils", "changePhoneToName Exception = ", e);
            if (result == null || result.equals("")) {
                result = mobileNo.substring(0, 3) + "****"
                       + mobileNo.substring(7);
            }
        }
        return result;
    }

    /**
     * Writes go to the private "redbayInfo" file, serialized on the class lock with getInfo.
     * commit() writes synchronously before the method returns.
     */
    public static synchronized void saveInfo(Context context, String key, String value) {

        SharedPreferences sp = context.getSharedPreferences("redbayInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key returns "" rather than null, so callers cannot tell an absent key from a
     * stored empty string.
     */
    public static synchronized String getInfo(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("redbayInfo", Context.MODE_PRIVATE);
        return sp.getString(key, "");

    }

    public static Spannable emojiFilter(Context context, Spannable text, int emojiSize) {
        // Matches either a surrogate pair from the two listed high-surrogate ranges or a single
        // character from the listed BMP range, one match at a time.
        String unicodeRegex = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern regex = Pattern.compile(unicodeRegex, Pattern.UNICODE_CASE
               | Pattern.CASE_INSENSITIVE);
        Matcher matcher = regex.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String codePoints = text.subSequence(start, end).toString();
            String hex = utf16ToEntities(codePoints);
            String drawableName = "emoji_" + hex;

            try {
                // The drawable name comes from utf16ToEntities, so a surrogate-pair match looks up
                // "emoji_" plus lowercase hex. When no such drawable exists, the resulting
                // exception is caught and that character stays as plain text. The passed Spannable
                // is modified in place and returned.
                int idx = context.getResources().getIdentifier(drawableName, "drawable",
                       context.getPackageName());
                Drawable drawable = context.getResources().getDrawable(idx);
                drawable.setBounds(0, 0, emojiSize, emojiSize);
                text.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    // Converts a two-char surrogate pair into the hex code point; other input is returned unchanged.
    public static String utf16ToEntities(String input) {
        String entities = input;
        // Only two-char input is decoded; single BMP characters come back as the character itself.
        // Trace: high 0xD83D and low 0xDE00 give 61 × 1024 + 0x10000 + 512 = 128512, which is
        // "1f600".
        if (entities.length() == 2) {
            int high = (int) entities.charAt(0);
            int low = (int) entities.charAt(1);
            int codepoint = ((high - 0xD800) * 1024) + 0x10000 + (low - 0xDC00);
            entities = Integer.toHexString(codepoint);
        }
        return entities;
    }

    public static String getFormatDouble(String value) {
        String newString = value;

        if (newString.contains(".")) {
            int length = newString.length();
            int index = newString.indexOf(".");
            // Pads to two decimals: "5.5" has length 3 and the dot at index 1, so it gains "0" and
            // becomes "5.50". "5." becomes "5.00", "5" becomes "5.00", and "5.123" is returned
            // unchanged.
            if (length - index == 2) {
                newString += "0";
            } else if (length - index == 1) {
                newString += "00";
            }
        } else {
            newString += ".00";
        }
        return newString;
    }

    /**
     * 设置ipos 打印对象
     */
    public static void setIposLog(String tag, String ipos) {
        // Writes the given value to the debug log under the caller's tag, prefixed with "ipos log
        // = ".
        LogF.d(tag, "ipos log = " + ipos);
    }

    public static String formatMoney(double value) {
        String str = String.valueOf(value);

        // String.valueOf(double) always yields at least one digit after the dot, so 5.0 becomes
        // "5.00" and 5.5 becomes "5.50". Exponent forms such as "1.0E7" contain a dot with more
        // than one following character and are returned unchanged.
        if (str.contains(".")) {
            int length = str.length();
            int index = str.indexOf(".");
            if (length - index == 2) {
                str += "0";
            } else if (length - index == 1) {
                str += "00";
            }
        } else {
            str += ".00";
        }
        return str;
    }
}
