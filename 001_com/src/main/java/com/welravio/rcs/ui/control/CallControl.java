package com.welravio.rcs.ui.control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.CallUtil;
import com.welravio.rcs.util.LogF;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The voicemail box of the logged-in number: its on/off switch on the voicemail server (query and
 * switch, told to the caller's handler), the token for the voicemail pages, and calls to the box.
 * The server's address is the setting {@code voicemail.server} (system property), by default this
 * machine. A query or switch answers the handler with what=0 and arg1 0 (on) or 1 (off), -1 when the
 * server can't be reached, -2 when it refuses, and 22 when a query gets no answer in time.
 */
public class CallControl {
    private static final String TAG = "CallControl";

    /**
     * Both are built once, when the class loads, so a later change of voicemail.server doesn't
     * move them. getServerAddress reads the property on every call.
     */
    public static final String VM_URL = getServerAddress() + "/voicemail/box";
    public static final String VM_BACK_URL = getServerAddress() + "/voicemail/box?back=1";

    /** Calls to the voicemail box. */
    public static final int VOICEMAIL_TYPE = 1;
    /** The voice message service (a voicemail box the caller leaves messages in). */
    public static final int TYPE_TEL_MESSAGE = 2;

    /** A query is running: the next result sets the switch rather than answering the user's toggle. */
    public static boolean isQuerying = false;
    /** The result of the running query is to be stored. */
    public static boolean needSave = false;

    /**
     * Sent with what=22, the value the class comment promises for a query with no answer.
     */
    private static final int MSG_QUERY_TIMEOUT = 22;
    /**
     * 20 s covers one request's 10 s connect plus 10 s read.
     */
    private static final long TIMEOUT_MS = 20000;
    private static final String PREFS = "voicemail";

    private static CallControl sInstance;

    private final Context mContext;
    private Timer mTimer;
    private VoiceMailSwitchThread mThread;
    private Thread mQueryThread;

    /** Told the voicemail token. */
    public interface TokenCallback {
        void VMTokenSucess(String phone, String passId, String token, String imsi, String imei, String osVer,
                String brandName, String deviceType);

        void VMTokenFail();
    }

    private CallControl(Context context) {
        // The application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized CallControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CallControl(context);
        }
        return sInstance;
    }

    public static String getServerAddress() {
        return System.getProperty("voicemail.server", "http://127.0.0.1:18087");
    }

    private static String phone(Context context) {
        String number = AccountManager2.getInstance().getPhoneNumber(context);
        // With no number, the key becomes "state_" and the URL carries "phone=".
        return number == null ? "" : number;
    }

    /** The stored switch state: "true", "false", or "" when it was never stored. */
    public String getVoiceMailState(Context context) {
        // Keyed by number, so each account reads its own stored state.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("state_" + phone(context), "");
    }

    public void saveState(Context context, boolean on) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("state_" + phone(context), String.valueOf(on)).apply();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public Timer getTimer() {
        return mTimer;
    }

    public VoiceMailSwitchThread getThread() {
        return mThread;
    }

    public Thread getQueryThread() {
        return mQueryThread;
    }

    /** Asks the server whether the box is on; the result is stored. */
    public void queryState(final Context context, final Handler handler) {
        // Set before the timer and thread, so a timeout firing at any point still sees a running
        // query.
        isQuerying = true;
        needSave = true;
        startTimer(handler, MSG_QUERY_TIMEOUT);
        final String url = getServerAddress() + "/voicemail/state?phone=" + encode(phone(context));
        mQueryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                answer(handler, request("GET", url));
            }
        });
        mQueryThread.start();
    }

    /** Turns the box on or off on the server. */
    public void switchVoiceMail(Context context, boolean on, Object progress, Handler handler) {
        mThread = new VoiceMailSwitchThread(getServerAddress() + "/voicemail/switch?phone=" + encode(phone(context))
                + "&on=" + on, handler);
        mThread.start();
    }

    /** The switch request, run off the main thread. */
    public class VoiceMailSwitchThread extends Thread {
        private final String mUrl;
        private final Handler mHandler;

        VoiceMailSwitchThread(String url, Handler handler) {
            mUrl = url;
            mHandler = handler;
        }

        @Override
        public void run() {
            answer(mHandler, request("POST", mUrl));
        }
    }

    private void startTimer(final Handler handler, final int what) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only a query arms this timer, and it only fires while isQuerying is true.
                if (isQuerying && handler != null) {
                    handler.sendEmptyMessage(what);
                }
            }
        }, TIMEOUT_MS);
    }

    /** The server's answer "on"/"off" as what=0 with arg1 0/1; null (no answer) -1; anything else -2. */
    private void answer(Handler handler, String body) {
        // The timer is shared, so any result, including a switch's, cancels the pending query
        // timeout.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Interrupting the query or switch thread drops its answer; the handler hears nothing.
        if (handler == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        Message msg = Message.obtain(handler);
        // request returns null only when the request threw (-1). A non-2xx status arrives as "",
        // which falls to -2.
        if (body == null) {
            msg.what = -1;
        } else if ("on".equalsIgnoreCase(body.trim()) || "off".equalsIgnoreCase(body.trim())) {
            msg.what = 0;
            msg.arg1 = "on".equalsIgnoreCase(body.trim()) ? 0 : 1;
        } else {
            msg.what = -2;
        }
        handler.sendMessage(msg);
    }

    private static String request(String method, String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A non-2xx status gives "" rather than null, so answer reports a refusal, not an
            // unreachable server.
            if (conn.getResponseCode() / 100 != 2) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // Lines are joined with no separator, and answer trims the result, so "on\n" reads as
            // "on".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            LogF.e(TAG, "voicemail request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // UTF-8 is always supported, so this fallback only satisfies the checked exception.
            return s;
        }
    }

    /** The voicemail pages' token: the logged-in user's token with the phone's identity. */
    public void requestToken(final Context context, final TokenCallback callback) {
        SimInfoManager.getInstance(context).getRcsAuth(new SimInfoManager.TokenCallback() {
            // The account-and-password form of the result is ignored; only the token form answers.
            @Override
            public void onSuccess(String account, String password) {
            }

            @Override
            public void onSuccess(String token) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = "";
                String imei = "";
                try {
                    // Without phone-state permission, both stay "".
                    imsi = tm.getSubscriberId();
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {
                    LogF.e(TAG, "no phone state permission");
                }
                // The logged-in number is passed as both the phone and the passId.
                callback.VMTokenSucess(phone(context), phone(context), token, imsi, imei, Build.VERSION.RELEASE,
                        Build.BRAND, Build.MODEL);
            }

            @Override
            public void onFail(int errorCode) {
                callback.VMTokenFail();
            }
        });
    }

    /** The voicemail box's number that the SIM holds ("" when it holds none). */
    private String voiceMailNumber(Context context) {
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm.getVoiceMailNumber();
        } catch (SecurityException e) {
            LogF.e(TAG, "no phone state permission");
        }
        return number == null ? "" : number;
    }

    /** Calls the voicemail box on the card in slot (1 or 2). */
    public void startCall(Context context, int type, int slot) {
        String number = voiceMailNumber(context);
        if (TextUtils.isEmpty(number)) {
            LogF.e(TAG, "the SIM holds no voicemail number");
            return;
        }
        // The slot is 1-based here, and CallUtil gets 0-based: slot 2 becomes 1.
        CallUtil.call(context, number, slot - 1);
    }

    /** Opens the voice message service: its page on the voicemail server. */
    public void open(Context context, int type, int slot) {
        // With type 2 and phone 13800000000, this is VM_URL + "?type=2&phone=13800000000".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VM_URL + "?type=" + type + "&phone="
                + encode(phone(context))));
        // Needed because the context may be the application's, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
