package com.cmic.sso.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.utils.Logger;
import com.cmic.sso.sdk.utils.SpStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the sign-in server: SMS codes, a token for a number proven by SMS code or by the SIM
 * card, and the masked number of the SIM. Each call answers its TokenListener on a worker thread
 * with a JSON result whose resultCode 103000 means success. The server address is the setting
 * "sso.server" (a system property), by default this machine.
 */
public class AuthnHelper {

    public static final String SERVER_PROPERTY = "sso.server";
    static final String DEFAULT_SERVER = "http://127.0.0.1:18085";
    /**
     * Reported by post for a transport or parse failure, not a code sent by the server.
     */
    static final int CODE_NETWORK_ERROR = 102102;

    @SuppressLint("StaticFieldLeak")
    private static AuthnHelper instance;
    private final Context context;
    /**
     * One thread runs the requests one at a time, in call order, and the listeners hear back in
     * that same order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String appId = "";
    private String appKey = "";

    private AuthnHelper(Context context) {
        // The application context, so the static instance does not keep an activity alive.
        this.context = context.getApplicationContext();
        SpStore.init(this.context);
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
        Logger.setDebugMode(debug);
    }

    /**
     * Requests sent before init carry an empty appid and appkey.
     */
    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Sends a login code to the number by SMS. */
    public void sendSMS(String mobile, TokenListener listener) {
        call("/sms", body().put("mobile", mobile), listener);
    }

    /** A token for the number, proven by the SMS code sent to it. */
    public void getTokenSms(String mobile, String smsCode, TokenListener listener) {
        call("/tokenSms", body().put("mobile", mobile).put("code", smsCode), listener);
    }

    /** A token for the number of the SIM card (one-tap login). */
    public void getTokenImp(String authType, TokenListener listener, boolean useCache) {
        call("/tokenImp", body().put("authType", authType).put("simNumber", simNumber()), listener);
    }

    /** The masked number of the SIM card and its operator, before a one-tap login. */
    public void umcLoginPre(TokenListener listener, boolean useCache) {
        call("/loginPre", body().put("simNumber", simNumber()), listener);
    }

    /** Forgets the cached key material. */
    public void clearCache() {
        SpStore.clear("ks_info_file");
    }

    private Body body() {
        return new Body().put("appid", appId).put("appkey", appKey);
    }

    @SuppressLint("MissingPermission")
    private String simNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm == null ? null : tm.getLine1Number();
            return n == null ? "" : n;
        } catch (SecurityException e) {
            return "";
        }
    }

    private void call(final String path, final Body body, final TokenListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = post(path, body.json);
                Logger.debug("AuthnHelper", path + " -> " + result);
                // With a null listener the request is still sent, and its result is only logged.
                if (listener != null) {
                    listener.onGetTokenComplete(result);
                }
            }
        });
    }

    /** Posts the JSON to the server; a failure to reach it is resultCode 102102. */
    static JSONObject post(String path, JSONObject request) {
        // Read on every call, so changing the property affects the next request.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connect within 5 s and read within 10 s. A timeout is an IOException and so becomes
            // result 102102.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 and above reads the error body. A null error stream leaves the body
            // empty, which fails as JSON and gives 102102.
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while (in != null && (n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                // A body that is not a JSON object also ends as 102102.
                return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            JSONObject fail = new JSONObject();
            try {
                fail.put("resultCode", CODE_NETWORK_ERROR);
                // A null exception message is stored as the text "null".
                fail.put("resultDesc", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // keys are plain strings
            }
            return fail;
        }
    }

    /** A request body under construction. */
    static class Body {
        final JSONObject json = new JSONObject();

        Body put(String key, Object value) {
            try {
                // Null values are sent as "", so the server always receives every key.
                json.put(key, value == null ? "" : value);
            } catch (JSONException e) {
                // put fails only for a null key or a NaN or infinite number. It is rethrown
                // unchecked so that builder calls can chain.
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
