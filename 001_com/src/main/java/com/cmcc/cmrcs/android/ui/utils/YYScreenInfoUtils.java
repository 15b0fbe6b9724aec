/*
 * Reads screen measurements for a Context. Width and height come from the resources'
 * DisplayMetrics, which follow the current orientation and can leave out system bars. The Real
 * variants ask the Display for its full metrics instead. Status and navigation bar heights come
 * from the platform's dimen resources and action bar height comes from the theme. Each Dp variant
 * passes its pixel value through AndroidUtil.px2dip, and printScreenInfo logs both reports built
 * from these values.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.chinamobile.app.utils.AndroidUtil;

public class YYScreenInfoUtils {
    private static final String TAG = "YYScreenInfoUtils";

    /**
     * <br>功能简述:获取屏幕宽度，可能是屏幕短边或长边，跟屏幕方向有关
     * <br>功能详细描述:使用getResources().getDisplayMetrics().widthPixels获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Width follows orientation: on a 1080x1920 screen it is 1080 in portrait and 1920 in
        // landscape.
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    /**
     * <br>功能简述:获取屏幕宽度的dp单位
     * @param context
     * @return
     */
    public static int getScreenWidthDp(Context context) {
        // The pixel value is converted with the device density, so 1080 px at density 3.0 comes to
        // about 360 dp.
        return AndroidUtil.px2dip(context,getScreenWidth(context));
    }

    /**
     * <br>功能简述:获取屏幕高度，不同的模式下获取值不同，在有导航栏的模式下获取的是不包含导航栏
     * <br>功能详细描述:使用getResources().getDisplayMetrics().heightPixels获取屏幕高度，
     * 与导航栏模式有关
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * <br>功能简述:获取屏幕高度的dp单位
     * <br>功能详细描述:使用getResources().getDisplayMetrics().heightPixels获取转化为dp的值
     * @param context
     * @return
     */
    public static int getScreenHeightDp(Context context) {
        return AndroidUtil.px2dip(context,getScreenHeight(context));
    }

    /**
     * <br>功能简述:在有导航栏的模式下获取的是包含导航栏的屏幕高度
     * @param context
     * @return
     */
    public static int getRealHeight(Context context) {
        // Returns 0 when no WindowManager or Display is available, and the Dp variant then
        // converts that 0.
        Display display = getDisplay(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics fills a fresh DisplayMetrics with the full display size, unlike the
        // resource metrics used by getScreenHeight.
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * <br>功能简述:在有导航栏的模式下获取的是包含导航栏的屏幕高度的dp单位
     * @param context
     * @return
     */
    public static int getRealHeightDp(Context context) {
        return AndroidUtil.px2dip(context,getRealHeight(context));
    }

    /**
     * <br>功能简述:在有导航栏的模式下获取的是包含导航栏的屏幕宽度
     * @param context
     * @return
     */
    public static int getRealWidth(Context context) {
        // Same path as getRealHeight, but reading the width; it also returns 0 without a Display.
        Display display = getDisplay(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * <br>功能简述:在有导航栏的模式下获取的是包含导航栏的屏幕宽度的dp单位
     * @param context
     * @return
     */
    public static int getRealWidthDp(Context context) {
        return AndroidUtil.px2dip(context,getRealWidth(context));
    }

    /**
     * <br>功能简述:获取状态栏高度
     * @param mContext
     * @return
     */
    public static int getStatusBarHeight(Context mContext) {
        Resources resources = mContext.getResources();
        // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when no
        // such resource exists, so the method returns 0 instead of throwing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimen to whole pixels for this device's density.
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * <br>功能简述:获取状态栏高度的dp单位
     * @param context
     * @return
     */
    public static int getStatusBarHeightDp(Context context) {
        return AndroidUtil.px2dip(context,getStatusBarHeight(context));
    }

    /**
     * <br>功能简述:获取ActionBar高度
     * @param mContext
     * @return
     */
    public static int getActionBarHeight(Context mContext) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme defines no actionBarSize, which leaves the
        // height at 0. Otherwise the complex dimension is converted with the current metrics, so
        // 56dp at density 3.0 gives 168 px.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        return actionBarHeight;
    }

    /**
     * <br>功能简述:获取导航栏高度
     * @param mContext
     * @return
     */
    public static int getNavigationBarHeight(Context mContext) {
        Resources resources = mContext.getResources();
        // Same by-name lookup as getStatusBarHeight, returning 0 when the platform has no
        // navigation_bar_height dimen.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * <br>功能简述:获取屏幕密度
     * @param context
     * @return
     */
    private static float getDensity(Context context) {
        // density is the dp-to-px scale; 3.0 means one dp covers three pixels.
        return getDisplayMetrics(context).density;
    }

    /**
     * <br>功能简述:获取屏幕dpi， dot per inch 每英寸像素点个数
     * @param context
     * @return
     */
    private static int getDpi(Context context) {
        // densityDpi equals density times 160, so 480 dpi pairs with density 3.0.
        return getDisplayMetrics(context).densityDpi;
    }

    /**
     * <br>功能简述:获取屏幕显示
     * @param context
     * @return
     */
    private static Display getDisplay(Context context) {
        WindowManager wm = null;
        // An Activity supplies its own WindowManager. Any other Context falls back to the
        // WINDOW_SERVICE system service, and a null manager leaves display null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            wm = activity.getWindowManager();
        } else {
            wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }

        Display display = null;
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }

        return display;
    }

    /**
     * <br>功能简述:获取屏幕显示参数
     * @param context
     * @return
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        // These resource metrics back all the non-Real sizes, the density and the dpi.
        return context.getResources().getDisplayMetrics();
    }

    /**
     * <br>功能简述:获取屏幕像素信息
     * @param context
     */
    private static String getScreenInfo(Context context) {
        // Every getter is called afresh while building, so the report reflects the moment it is
        // logged.
        StringBuilder builder = new StringBuilder();
        String message1 = " \n--------ScreenInfo dx--------\n";
        builder.append(message1)
                .append("Screen Width : ").append(getScreenWidth(context)).append("px\n")
                .append("Screen RealWidth :").append(getRealWidth(context)).append("px\n")
                .append("Screen Height: ").append(getScreenHeight(context)).append("px\n")
                .append("Screen RealHeight: ").append(getRealHeight(context)).append("px\n")
                .append("Screen StatusBar Height: ").append(getStatusBarHeight(context)).append("px\n")
                .append("Screen ActionBar Height: ").append(getActionBarHeight(context)).append("px\n")
                .append("Screen NavigationBar Height: ").append(getNavigationBarHeight(context)).append("px\n")
                .append("Screen Dpi: ").append(getDpi(context)).append("\n")
                .append("Screen Density: ").append(getDensity(context)).append("\n")
                .append("--------------------------");
        return builder.toString();
    }

    private static String getScreenInfoDp(Context context) {
        StringBuilder builder = new StringBuilder();
        String message = " \n--------ScreenInfo dp--------\n";
        builder.append(message)
                .append("Screen Width : ").append(getScreenWidthDp(context)).append("dp\n")
                .append("Screen RealWidth :").append(getRealWidthDp(context)).append("dp\n")
                .append("Screen Height: ").append(getScreenHeightDp(context)).append("dp\n")
                .append("Screen RealHeight: ").append(getRealHeightDp(context)).append("dp\n")
                .append("Screen StatusBar Height: ").append(getStatusBarHeightDp(context)).append("dp\n")
                .append("--------------------------");
        return builder.toString();
    }

    public static void printScreenInfo(Context context) {
        // The dp report is logged before the pixel report.
        Log.d(TAG,getScreenInfoDp(context));
        Log.d(TAG,getScreenInfo(context));
    }
}
