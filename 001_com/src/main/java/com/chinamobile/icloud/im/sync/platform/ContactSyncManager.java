package com.chinamobile.icloud.im.sync.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.model.Auth;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contact cloud's client: logs in with a token of the unified sign-in, backs the phone's
 * contacts up to the cloud and restores them from it (ContactManager does the work), tells its
 * listener how a sync goes, and keeps the sync settings (device id and registration, Wi-Fi only,
 * automatic and interval backup). The cloud's address is setServerUrl's.
 */
public class ContactSyncManager {

    private static final String TAG = "ContactSyncManager";
    private static final String SP = "icloud_contact_sync";
    /** The broadcast that the interval backup's alarm sends (to the app's IntervalSyncReceiver). */
    public static final String ACTION_INTERVAL_SYNC = "com.chinamobile.icloud.im.sync.INTERVAL_SYNC";

    /** What a sync does: back up (replacing the cloud's copy, or adding to it) or restore. */
    public enum SyncAction {
        /**
         * append is true only for the variants that add instead of replacing.
         */
        CONTACT_UPLOAD("upload", false), CONTACT_UPLOAD_APPEND("upload_append", true),
        CONTACT_DOWNLOAD("download", false), CONTACT_DOWNLOAD_APPEND("download_append", true);

        private final String name;
        private final boolean append;

        SyncAction(String name, boolean append) {
            this.name = name;
            this.append = append;
        }

        public String getName() {
            return name;
        }

        public boolean isAppend() {
            return append;
        }

        public boolean isUpload() {
            return this == CONTACT_UPLOAD || this == CONTACT_UPLOAD_APPEND;
        }
    }

    /** How often the interval backup runs. */
    public enum IntervalAction {
        /**
         * INTERVAL_DAY is a long, so these products don't overflow int: a week is 604,800,000 ms,
         * and a "month" of 30 days is 2,592,000,000 ms.
         */
        INTERVAL_SYNC_ONE_DAY(AlarmManager.INTERVAL_DAY), INTERVAL_SYNC_ONE_WEEK(7 * AlarmManager.INTERVAL_DAY),
        INTERVAL_SYNC_ONE_MONTH(30 * AlarmManager.INTERVAL_DAY);

        private final long millis;

        IntervalAction(long millis) {
            this.millis = millis;
        }

        public long getMillis() {
            return millis;
        }
    }

    /** The step that a progress report counts. */
    public enum ContactAction {
        CONTACT_ACTION_READ, CONTACT_ACTION_ADD, CONTACT_ACTION_UPDATE, CONTACT_ACTION_DELETE
    }

    public interface ContactSyncListener {
        void onAuthSession(Auth auth, boolean success);

        void onExecuting(Auth auth, SyncAction action);

        void onSync(Auth auth, SyncAction action, boolean success);

        void onThrowException(Auth auth, SyncAction action, Exception e);

        /** The sync's counts, one "name:value" a line, and the action's name. */
        void onHttpResponeText(String message, String action);

        void onRunning();

        void onPreExecuteAuthSession(Auth auth);

        void onProgress(Auth auth, ContactAction action, int now, int total);

        /** Whether the contacts may be written for a restore; as for a backup unless the listener tells apart. */
        default boolean isReContactCanReadAndWrite() {
            return isContactCanReadAndWrite();
        }

        boolean isContactCanReadAndWrite();

        void onSyncFailData(List list);
    }

    private static ContactSyncManager sInstance;
    private static Context sContext;
    private static boolean sDebug;
    private static String sServerUrl;

    private ContactSyncListener listener;

    /**
     * Synchronized so that two threads calling it first don't make two instances.
     */
    public static synchronized ContactSyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactSyncManager();
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Keeps the application context so that a passed Activity is not held by the static field;
        // falls back to the given context when there is none. startSyncTask uses it, so init must
        // run first.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context getContext() {
        return sContext;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** The contact cloud's address (http://host:port). */
    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    static String getServerUrl() {
        return sServerUrl;
    }

    static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    /** The phone's id for the cloud: the Android id, or one made up once and kept. */
    public static String getDeviceId(Context ctx) {
        // When ANDROID_ID is null or empty, a random UUID without dashes (32 hex characters) is
        // stored under "device_id" and returned from then on.
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = sp(ctx).getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp(ctx).edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static boolean getRegisterStatus(Context ctx) {
        return sp(ctx).getBoolean("registered", false);
    }

    /** Registers this phone with the cloud (in the background); a success is kept. */
    public static void registerDevice(final Context ctx, final String version, final String channel, final String imsi) {
        // The application context, because the thread may outlive the caller.
        final Context app = ctx.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject req = new JSONObject().put("method", "register").put("deviceId", getDeviceId(app))
                            .put("version", version).put("channel", channel).put("imsi", imsi);
                    JSONObject res = ContactManager.post(req);
                    // Only an answer carrying "result" sets the flag; an error answer or a failure
                    // leaves it false, so the app may register again.
                    if (res.has("result")) {
                        sp(app).edit().putBoolean("registered", true).apply();
                    }
                } catch (IOException | JSONException e) {
                    log("register failed: " + e);
                }
            }
        }, "icloud-register").start();
    }

    public static boolean getOnlySyncEnableViaWifi(Context ctx) {
        return sp(ctx).getBoolean("wifi_only", false);
    }

    public static void setOnlySyncEnableViaWifi(Context ctx, boolean wifiOnly) {
        sp(ctx).edit().putBoolean("wifi_only", wifiOnly).apply();
    }

    /** Keeps the sign-in that the automatic and interval backups run with. */
    public static void saveAuth(Context ctx, Auth auth) {
        // These key names must match getSavedAuth's.
        sp(ctx).edit().putString("auth_session", auth.getSession()).putString("auth_device", auth.getDeviceId())
                .putString("auth_channel", auth.getChannelId()).putString("auth_version", auth.getApkVersion())
                .putString("auth_user", auth.getUserId()).apply();
    }

    /** The sign-in kept by saveAuth, or null. */
    public static Auth getSavedAuth(Context ctx) {
        SharedPreferences sp = sp(ctx);
        // Whether a sign-in was saved hangs on "auth_session" alone; the other fields may read
        // back as null.
        if (!sp.contains("auth_session")) {
            return null;
        }
        Auth auth = new Auth();
        auth.setSession(sp.getString("auth_session", null));
        auth.setDeviceId(sp.getString("auth_device", null));
        auth.setChannelId(sp.getString("auth_channel", null));
        auth.setApkVersion(sp.getString("auth_version", null));
        auth.setUserId(sp.getString("auth_user", null));
        return auth;
    }

    public static void setEnableAutoSync(Context ctx, boolean enable, SyncAction action) {
        // Stored by enum name so that getSavedAction can read it back with valueOf.
        sp(ctx).edit().putBoolean("auto_sync", enable).putString("auto_action", action.name()).apply();
    }

    public static boolean getEnableAutoSync(Context ctx) {
        return sp(ctx).getBoolean("auto_sync", false);
    }

    /** The action of the automatic or interval backup. */
    public static SyncAction getSavedAction(Context ctx, String key) {
        // key is "auto_action" or "interval_action"; when nothing was saved, the action is a full
        // upload.
        return SyncAction.valueOf(sp(ctx).getString(key, SyncAction.CONTACT_UPLOAD.name()));
    }

    /** Backs up every interval (intervalMillis, or the interval action's when 0) with auth. */
    public static void startIntervalSync(Context ctx, Auth auth, SyncAction action, IntervalAction intervalAction,
            long intervalMillis) {
        saveAuth(ctx, auth);
        sp(ctx).edit().putString("interval_action", action.name()).apply();
        // The ordinal is what gets stored, so reordering IntervalAction changes the meaning of
        // saved modes. -1 (cancelIntervalSync) means none.
        IntervalSP.saveSyncMode(ctx, intervalAction.ordinal());
        // With intervalMillis 0 and ONE_WEEK, the interval is 604,800,000 ms. The first alarm
        // fires one interval from now, not at once.
        long interval = intervalMillis > 0 ? intervalMillis : intervalAction.getMillis();
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Repeating alarms are inexact on current Android, so a run may come later than the
        // interval.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, intervalIntent(ctx));
    }

    public static void cancelIntervalSync(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        am.cancel(intervalIntent(ctx));
        IntervalSP.saveSyncMode(ctx, -1);
    }

    private static PendingIntent intervalIntent(Context ctx) {
        // setPackage keeps the broadcast inside this app. The same action, request code 0 and
        // flags make cancelIntervalSync match the PendingIntent that was set; FLAG_IMMUTABLE is
        // required on newer Android.
        Intent intent = new Intent(ACTION_INTERVAL_SYNC).setPackage(ctx.getPackageName());
        return PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setContactSyncListener(ContactSyncListener listener) {
        this.listener = listener;
    }

    public ContactSyncListener getContactSyncListener() {
        return listener;
    }

    /** Runs the sync in the background; while one runs, the listener hears onRunning. */
    public void startSyncTask(Auth auth, SyncAction action) {
        // Uses the context from init and the listener set at the time of the call.
        ContactManager.getInstance().start(sContext, auth, action, listener);
    }

    /** How many contacts the cloud keeps for auth's user, or 0 where it can't be asked. */
    public int getRemoteContactCounts(Auth auth) {
        try {
            JSONObject res = ContactManager.post(new JSONObject().put("method", "count").put("session", auth.getSession()));
            JSONObject result = res.optJSONObject("result");
            // 0 stands both for an empty cloud and for a failed request; callers cannot tell them
            // apart.
            return result == null ? 0 : result.optInt("count");
        } catch (IOException | JSONException e) {
            log("count failed: " + e);
            return 0;
        }
    }

    /**
     * Logs in to the cloud with a token of another sign-in (the unified one). The task hears the
     * cloud's answer text, with its session, user id and expiry, on the main thread; without a task the
     * login runs on the calling thread and the answer text is returned.
     */
    public String loginByOtherToken(final Auth auth, final String token, final String loginType, final String appId,
            final String extra, final AbAsyncTask task) {
        // With no task, the network call blocks the calling thread.
        if (task == null) {
            return login(auth, token, loginType, appId);
        }
        // Called on the calling thread before the background thread starts.
        task.onPreAsyncTask(task.getAction());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = login(auth, token, loginType, appId);
                // The answer goes to the task on the main thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onAsyncTaskResult(task.getAction(), answer);
                    }
                });
            }
        }, "icloud-login").start();
        // With a task the answer arrives only through it; the return is always null.
        return null;
    }

    private String login(Auth auth, String token, String loginType, String appId) {
        try {
            JSONObject req = new JSONObject().put("method", "login").put("token", token)
                    .put("type", loginType).put("appId", appId).put("deviceId", auth.getDeviceId());
            JSONObject res = ContactManager.post(req);
            JSONObject result = res.optJSONObject("result");
            // auth gets a session, user id and result code 1 only when the answer has "result"; an
            // error answer still returns its text.
            if (result != null) {
                auth.setSession(result.optString("session"));
                auth.setUserId(result.optString("user_id"));
                auth.setResult_code(1);
            }
            return res.toString();
        } catch (IOException | JSONException e) {
            log("login failed: " + e);
            // An object with neither "result" nor "error", for which VCardParser.getLoginMap
            // returns null.
            return "{}";
        }
    }
}
