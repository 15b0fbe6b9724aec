/*
 * Forwards app lifecycle, page, event and exception reports to the single Analytics instance held
 * in BuildConfig.INIT_ANALYTICS, through protected abstract hooks that each subclass implements.
 * The public static methods are the only entry points callers use: each one checks
 * ENABLE_ANALYTICS, calls the matching hook, and catches any Exception so a failing implementation
 * does not reach the caller. The enums supply the label strings sent with events, and
 * getFileSizeRange turns a byte count into a size-bucket label.
 */
package com.lanrobex.office.analytics;

import android.app.Activity;
import android.content.Context;

import com.lanrobex.build.BuildConfig;
import com.lanrobex.build.DebugConfig;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class Analytics {
    /**
     * Report category, whose toString yields the label given to its constructor rather than the
     * constant name, so implementations can pass it straight through as text.
     */
    public enum Category {
        Word("OliveOfficePremium-Word-USER"), Excel("OliveOfficePremium-Excel"), PPT(
                "OliveOfficePremium-PPT"), PDF("OliveOfficePremium-PDF"), RTF(
                "OliveOfficePremium-EXTEND-RTF"), MHT(
                "OliveOfficePremium-EXTEND-MHT"), HTML(
                "OliveOfficePremium-EXTEND-HTML"), CHM(
                "OliveOfficePremium-EXTEND-CHM"), EXPLORER(
                "OliveOfficePremium-EXPLORER"), PROMOTION(
                "OliveOfficePremium-EXPLORER-PROMOTION");

        private String name;

        Category(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Event kind, which like Category returns its constructor label from toString.
     */
    public enum Event {
        WordUser("Word-User"), WordOther("Word-Other"), Open("Open"), Close(
                "Close"), Click("Click"), DoubleClick("DoubleClick"), Install(
                "Install"), Update("Update"), Remove("Remove");

        private String name;

        Event(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final String ARG_FILE_TYPE = "__FILE_TYPE__";

    public static final String ARG_FILE_SIZE = "__FILE_SIZE__";

    /**
     * Every static entry point checks this flag before reaching INIT_ANALYTICS.
     */
    private static final boolean ENABLE_ANALYTICS = true;

    /**
     * Hooks a subclass implements; callers use the static wrappers below, which pick the instance
     * from BuildConfig.INIT_ANALYTICS.
     */
    protected abstract void onStartImpl(Activity activity);

    protected abstract void onResumeImpl(Activity activity);

    protected abstract void onPageStartImpl(Context context, String page);

    protected abstract void trackEventImpl(Context context,
            Category category, Event event, String company,
            @Nullable Map<String, String> args);

    protected abstract void trackExceptionImpl(Context context, Exception e);

    protected abstract void onPageEndImpl(Context context, String page);

    protected abstract void onPauseImpl(Activity activity);

    protected abstract void onStopImpl(Activity activity);

    /**
     * An Exception thrown by the hook, including the NullPointerException from an unset
     * INIT_ANALYTICS, is handed to DebugConfig.e instead of propagating; the other wrappers repeat
     * this pattern.
     */
    public static void onStart(Activity activity) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.onStartImpl(activity);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    public static void onResume(Activity activity) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.onResumeImpl(activity);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    public static void onPageStart(Context context, String page) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.onPageStartImpl(context, page);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    /**
     * Always passes the fixed company value "SDK"; args may be null and is forwarded as is.
     */
    public static void trackEvent(Context context, @Nonnull Category category,
            @Nonnull Event event, @Nullable Map<String, String> args) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.trackEventImpl(context, category,
                        event, "SDK", args);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    public static void trackException(Context context, Exception e) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.trackExceptionImpl(context, e);
            }
        } catch (Exception ex) {
            DebugConfig.e(null, ex);
        }
    }

    public static void onPageEnd(Context context, String page) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.onPageEndImpl(context, page);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    public static void onPause(Activity activity) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.onPauseImpl(activity);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    public static void onStop(Activity activity) {
        try {
            if (ENABLE_ANALYTICS) {
                BuildConfig.INIT_ANALYTICS.onStopImpl(activity);
            }
        } catch (Exception e) {
            DebugConfig.e(null, e);
        }
    }

    /**
     * Bucket boundaries are exclusive lower limits, so a value exactly on a boundary falls in the
     * lower bucket: 51200 gives "(0-50k)", 150000 gives "(100-200k)".
     */
    public static String getFileSizeRange(long fileSize) {
        int[] intervals = { 0, 50 * 1024, 100 * 1024, 200 * 1024,
                500 * 1024, 1024 * 1024, 5 * 1024 * 1024, 10 * 1024 * 1024 };
        String[] names = { "(0-50k)", "(50-100k)", "(100-200k)", "(200-500k)",
                "(500k-1m)", "(1-5m)", "(5-10m)", "(10m+)" };
        // Zero or negative sizes never pass the first test and keep this default, giving
        // "(0-50k)".
        int result = 0;
        // Because intervals ascend, the last index whose bound is exceeded wins, which is the
        // highest bucket the size reaches.
        for (int i = 0; i < intervals.length; i++) {
            if (fileSize > intervals[i]) {
                result = i;
            }
        }
        return names[result];
    }
}
