package com.cmcc.cmrcs.android.ui.utils.version;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.dialogs.VersionUpdateDialog;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.ixvono.common.utils.BroadcastActions;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the version server (setting url_scVersionUpdate) whether a newer client exists, tells the
 * screens by the local CHECK_SUCCESS broadcast (flag 0: a newer version, 1: this is the newest, 2: this
 * version is no longer supported and must update; extras "from" and "version_group") or
 * CHECK_FAIL, shows the update dialog that starts {@link UpdateService}, and keeps the "new version"
 * marks of the Me tab, the settings entry and the about page.
 */
public class VersionUpdate {

    private static final String TAG = "VersionUpdate";
    private static final String SP_NAME = "versionUpgrade";
    private static final String KEY_HIGHEST = "highest";
    private static final String KEY_DESC = "desc";
    private static final String KEY_INSTALL_URL = "install-uri";
    private static final String KEY_SIZE = "packet-size";
    private static final String KEY_IGNORED = "ignored_version";
    private static final String KEY_GROUP = "version_group";
    private static final String KEY_TAB_RED_DOT = "key_red_dot_tab_new_show";
    private static final String KEY_SETTING = "setting_version_status";
    private static final String KEY_SETTING_HINT = "setting_version_status_hint";
    private static final String KEY_ABOUT_ME = "about_me_version_status";
    private static final String KEY_ABOUT_ME_HINT = "about_me_version_status_hint";
    private static final String KEY_CHECK_UPDATE = "check_update_version_status";

    private static final VersionUpdate INSTANCE = new VersionUpdate();

    public static VersionUpdate getInstance() {
        return INSTANCE;
    }

    private static String getString(String key) {
        return (String) SharePreferenceUtils.getParam(SP_NAME, key, "");
    }

    private static void putString(String key, String value) {
        SharePreferenceUtils.setParam(SP_NAME, key, value);
    }

    /** Checks on a worker thread; the answer comes as a broadcast that carries {@code from}. */
    public void checkVersionUpdate(final Context context, final String from) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            Intent result = new Intent(BroadcastActions.ACTION_CHECK_FAIL);
            HttpURLConnection conn = null;
            try {
                String version = AndroidUtil.getVersionName(appContext);
                String body = "<config><client type=\"Android" + Build.VERSION.RELEASE + "\" version=\"" + version
                        + "\" model=\"" + Build.MODEL + "\"/></config>";
                conn = (HttpURLConnection) new URL(UrlHandler.getUrl(appContext, "url_scVersionUpdate")).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String[] answer = parse(conn.getInputStream());
                    String highest = answer[0], compatible = answer[1];
                    int flag = 1;
                    if (!TextUtils.isEmpty(compatible) && compareVersion(version, compatible) < 0) {
                        flag = 2;
                    } else if (!TextUtils.isEmpty(highest) && compareVersion(version, highest) < 0) {
                        flag = 0;
                    }
                    putString(KEY_HIGHEST, highest);
                    putString(KEY_DESC, answer[2]);
                    putString(KEY_INSTALL_URL, answer[3]);
                    putString(KEY_SIZE, answer[4]);
                    result = new Intent(BroadcastActions.ACTION_CHECK_SUCCESS);
                    result.setFlags(flag);
                    result.putExtra("version_group", answer[5]);
                } else {
                    LogF.d(TAG, "check answered " + conn.getResponseCode());
                }
            } catch (Exception e) {
                LogF.e(TAG, "check failed: " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            result.putExtra("from", from);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(result);
        }).start();
    }

    /** highest, compatible, desc, install-uri, packet-size, version-group of the answer. */
    private static String[] parse(InputStream is) throws Exception {
        String[] names = {"highest", "compatible", "desc", "install-uri", "packet-size", "version-group"};
        String[] values = {"", "", "", "", "", ""};
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(is, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals(parser.getName())) {
                        values[i] = parser.nextText().trim();
                    }
                }
            }
        }
        return values;
    }

    /** Compares dotted versions part by part as numbers ("6.10.0" is after "6.9.2"). */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parseLong(pa[i]) : 0;
            long y = i < pb.length ? parseLong(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The newer version was found and the user has not put this one off. */
    public boolean shouldShowDialog(Activity activity) {
        return !TextUtils.isEmpty(getString(KEY_INSTALL_URL))
                && compareVersion(AndroidUtil.getVersionName(activity), getString(KEY_HIGHEST)) < 0
                && !getString(KEY_HIGHEST).equals(getString(KEY_IGNORED));
    }

    /**
     * The update dialog: "update" downloads the package with {@link UpdateService}; when the update
     * is forced there is no other way out, else "later" puts this version off.
     */
    public void showUpdateDialog(Activity activity, String from, boolean force, DialogInterface.OnDismissListener listener) {
        final Context context = activity.getApplicationContext();
        final String highest = getString(KEY_HIGHEST);
        final String url = getString(KEY_INSTALL_URL);
        if (activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, highest, getString(KEY_DESC));
        dialog.setOnPositiveClickListener(() -> {
            long size = parseLong(getString(KEY_SIZE));
            UpdateService.startUpdateService(context, url, "update_" + highest + ".apk", size > 0 ? size : -1);
        });
        if (force) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnNegativeClickListener(activity::finish);
        } else {
            dialog.setOnNegativeClickListener(() -> putString(KEY_IGNORED, highest));
        }
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        LogF.d(TAG, "update dialog from " + from);
        dialog.show();
    }

    private static boolean getBoolean(String key) {
        return Boolean.TRUE.equals(SharePreferenceUtils.getParam(SP_NAME, key, false));
    }

    private static void putBoolean(String key, boolean value) {
        SharePreferenceUtils.setParam(SP_NAME, key, value);
    }

    /** A newer version shows (or no longer shows) on the Me tab, the settings entry and the about page. */
    public static void updateVersionStatusToSP(boolean show) {
        SharePreferenceUtils.setParam(KEY_TAB_RED_DOT, show);
        putBoolean(KEY_SETTING, show);
        putBoolean(KEY_ABOUT_ME, show);
        putBoolean(KEY_CHECK_UPDATE, show);
        if (show) {
            putBoolean(KEY_SETTING_HINT, true);
            putBoolean(KEY_ABOUT_ME_HINT, true);
        }
    }

    public static String getVersionGroupToSP() {
        return getString(KEY_GROUP);
    }

    public static void updateVersionGroupToSP(String group) {
        putString(KEY_GROUP, group);
    }
    public static boolean getSettingVersionStatusToSP() {
        return getBoolean(KEY_SETTING);
    }

    public static void updateSettingVersionStatusToSP(boolean show) {
        putBoolean(KEY_SETTING, show);
    }

    public static boolean getSettingVersionStatusHintToSP() {
        return getBoolean(KEY_SETTING_HINT);
    }

    public static void clearSettingVersionStatusHintToSP() {
        putBoolean(KEY_SETTING_HINT, false);
    }

    public static boolean getAboutMeVersionStatusHintToSP() {
        return getBoolean(KEY_ABOUT_ME_HINT);
    }

    public static void updateAboutMeVersionStatusToSP(boolean show) {
        putBoolean(KEY_ABOUT_ME, show);
    }

    public static boolean getCheckUpdateVersionStatusToSP() {
        return getBoolean(KEY_CHECK_UPDATE);
    }

    public static void updateCheckUpdateVersionStatusToSP(boolean show) {
        putBoolean(KEY_CHECK_UPDATE, show);
    }
}
