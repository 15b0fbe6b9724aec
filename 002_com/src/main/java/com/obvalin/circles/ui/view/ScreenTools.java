package com.obvalin.circles.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dip-to-pixel conversion for one context.
 */
public class ScreenTools {

    private static ScreenTools sInstance;
    private Context mContext;

    private ScreenTools(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenTools instance(Context context) {
        // The first caller's context is kept, and later contexts are ignored.
        if (sInstance == null) {
            sInstance = new ScreenTools(context);
        }
        return sInstance;
    }

    public int dip2px(float dip) {
        // Adds 0.5 before truncating to round: 3 dip at density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dip * getDensity() + 0.5f);
    }

    public float getDensity() {
        return mContext.getResources().getDisplayMetrics().density;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
