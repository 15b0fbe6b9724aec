package com.welravio.rcs.app;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Telephony;
import android.view.WindowManager;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.common.utils.BroadcastActions;

import java.util.ArrayList;
import java.util.List;

/**
 * The older client's application entry points. The program has one Application (MyApplication, named in the
 * manifest): this class is not a second one, it hands each call on to the Application that the process runs
 * and keeps the older client's process-wide state (open screens, the SMS notification switch).
 */
public final class RcsApplication {

    /** Uptime at which the process started, for the older client's start-time measurements. */
    public static long startTime = Process.getStartUptimeMillis();

    public static boolean debugMode = false;

    /** Set once the older launcher has started the client's initialisation (initApp). */
    public static boolean initialized = false;

    /** Set once the main screen has been reached through the splash screen. */
    public static boolean redirectedToMain = false;

    private static final String SWITCH_STATE = "switchstate";
    private static final String KEY_SMS_NOTIFY = "cb_show_smsmms_notify";

    private static final List<Activity> activities = new ArrayList<Activity>();

    /** Watch the message store's chats and the SMS store (the conversation cache registers them): the unread badge follows. */
    public static final ContentObserver msgObserver = new BadgeObserver();
    public static final ContentObserver smsObserver = new BadgeObserver();

    private static final class BadgeObserver extends ContentObserver {
        BadgeObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            updateUnreadBadge(getApplication());
        }
    }

    private RcsApplication() {
    }

    /** The running Application of this process. */
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Application getInstance() {
        return getApplication();
    }

    /**
     * The client's initialisation (SDK, login, modules) is the running Application's: it is started once, on the
     * main thread as the running program's welcome screen starts it, unless that has already run.
     */
    public static void initApp() {
        final Application app = getApplication();
        if (app instanceof MyApplication && !((MyApplication) app).hasInitSdk) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MyApplication application = (MyApplication) app;
                    if (!application.hasInitSdk) {
                        IPCUtils.getInstance().startService("RcsMainRCSActivity start");
                        IPCUtils.getInstance().bindAidlService();
                        application.init();
                    }
                }
            });
        }
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    /** Lays the activity's content under a translucent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static boolean isSmsNotifyEnabled() {
        return switchState().getBoolean(KEY_SMS_NOTIFY, true);
    }

    public static void enableSmsNotify() {
        switchState().edit().putBoolean(KEY_SMS_NOTIFY, true).apply();
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences switchState() {
        return getApplication().getSharedPreferences(SWITCH_STATE, Context.MODE_MULTI_PROCESS);
    }

    /** Shows the number of unread messages of the SMS store on the launcher icon. */
    public static void updateUnreadBadge(Context context) {
        int unread = 0;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, new String[] { Telephony.Sms._ID },
                    Telephony.Sms.READ + "=?", new String[] { "0" }, null);
            if (c != null) {
                unread = c.getCount();
            }
        } catch (RuntimeException e) {
            // no SMS store readable: the badge shows nothing
        } finally {
            if (c != null) {
                c.close();
            }
        }
        sendUnreadBadge(context, unread);
    }

    /** Sends the launcher the unread count for the app's launcher activity. */
    public static void sendUnreadBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(BroadcastActions.BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }

    /** The SMS store can only be written by the default SMS app (Android 4.4 on). */
    public static boolean requiresDefaultSms() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void addActivity(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static void initActivity(Activity activity) {
        addActivity(activity);
    }

    /** Closes every screen registered with addActivity. */
    public static void finishAllActivities() {
        synchronized (activities) {
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
}
