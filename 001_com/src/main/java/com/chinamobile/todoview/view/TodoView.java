package com.chinamobile.todoview.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.todoview.request.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MOA work floor of the enterprise tab: with the session data of the MOA sign-in it asks the
 * MOA server (ApiClient's address) for the floor, the work apps with their unread counts, shows one row an
 * app and keeps the floor as its cache. A status other than "4000" means the session is gone: the
 * timeout listener hears it. A tap on an app of type "json" opens the to-do list with its title and
 * url, the app "电子邮件" the mail's inbox (as HomeFloorAdapter routes them), another app its url.
 */
public class TodoView extends LinearLayout {

    /**
     * The key "floor" in these preferences holds the last floor answered with "4000"; no other
     * answer is written.
     */
    private static final String SP = "todoview";
    private static final String VALID = "4000";
    private static final long DOUBLE_CLICK_MS = 500;

    /**
     * Both fields are static: each new floor replaces sInstance, and all floors share one last-tap
     * time.
     */
    private static TodoView sInstance;
    private static long sLastClick;

    public onTimeoutListener onTimeoutListener;
    private String sessionData;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TodoView(Context context) {
        this(context, null);
    }

    public TodoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        sInstance = this;
        // A kept floor shows at once, before any load. Cache text that isn't JSON leaves the floor
        // empty and stays stored until a good load replaces it.
        String cache = cache();
        if (cache != null) {
            try {
                show(new JSONObject(cache));
            } catch (JSONException e) {
                removeAllViews();
            }
        }
    }

    /** The floor last made (the to-do list tells its timeout through it). */
    public static TodoView getInstance() {
        return sInstance;
    }

    /** True for a tap that comes within half a second of the one before. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long since = now - sLastClick;
        // since > 0 ignores a clock set back. A fast tap doesn't move sLastClick, so taps are
        // measured from the last accepted one: taps at 0, 300 and 600 ms give false, true, false.
        if (since > 0 && since < DOUBLE_CLICK_MS) {
            return true;
        }
        sLastClick = now;
        return false;
    }

    public void setOnTimeoutListener(onTimeoutListener listener) {
        this.onTimeoutListener = listener;
    }

    /** Whether a floor of an earlier load is kept. */
    public boolean isCache() {
        return cache() != null;
    }

    /** Loads the floor with the session data of the MOA sign-in. */
    public void setSessionData(String sessionData, final onLoadListener listener) {
        this.sessionData = sessionData;
        // This also becomes ApiClient's session, so every later ApiClient request carries it in
        // its header.
        ApiClient.setSession(sessionData);
        load(listener);
    }

    /** Loads the floor again with the last session data, for fresh unread counts. */
    public void updateUnRead() {
        // Until setSessionData has run, nothing is loaded.
        if (sessionData != null) {
            load(null);
        }
    }

    /**
     * listener may be null, as from updateUnRead. Session and url are taken now, so a later
     * setSessionData doesn't change a load already under way.
     */
    private void load(final onLoadListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        final String session = sessionData;
        // With no server address, url stays null; fetch then fails and onLoadError gets null.
        final String url = ApiClient.getServerUrl() == null ? null : ApiClient.getServerUrl() + "floor";
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject floor = null;
                try {
                    floor = fetch(url, session);
                } catch (IOException | JSONException e) {
                    floor = null;
                }
                final JSONObject answer = floor;
                // The result is handled on the main thread because show changes views, which only
                // that thread may touch.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            if (listener != null) {
                                listener.onLoadError(url);
                            }
                        } else if (!VALID.equals(answer.optString("status"))) {
                            if (onTimeoutListener != null) {
                                onTimeoutListener.onTimeout();
                            }
                        } else {
                            // Saved before showing, so the next floor built shows this answer from
                            // the cache.
                            getContext().getSharedPreferences(SP, Context.MODE_PRIVATE).edit()
                                    .putString("floor", answer.toString()).apply();
                            show(answer);
                            if (listener != null) {
                                listener.onLoadSuccess();
                            }
                        }
                    }
                });
            }
        }, "todoview-floor").start();
    }

    private String cache() {
        return getContext().getSharedPreferences(SP, Context.MODE_PRIVATE).getString("floor", null);
    }

    /**
     * All rows are rebuilt from the "moa" array, and a missing array leaves the floor empty.
     */
    private void show(JSONObject floor) {
        removeAllViews();
        JSONArray apps = floor.optJSONArray("moa");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            final JSONObject app = apps.optJSONObject(i);
            TextView row = new TextView(getContext());
            // A count above 0 follows the name, capped at 99+: 7 gives "name (7)", 150 gives "name
            // (99+)", and 0 shows only the name.
            int unread = app.optInt("unReadNum");
            row.setText(unread > 0 ? app.optString("name") + " (" + (unread >= 100 ? "99+" : unread) + ")"
                    : app.optString("name"));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFastDoubleClick()) {
                        open(app);
                    }
                }
            });
            addView(row);
        }
    }

    private void open(JSONObject app) {
        Intent intent;
        // The checks run in this order, so an app of type "json" opens the to-do list even when
        // named "电子邮件". An app matching none of the three is ignored.
        if ("json".equals(app.optString("type"))) {
            intent = new Intent().setClassName(getContext(), "com.chinamobile.todoview.activity.TodoListActivity")
                    .putExtra("title", app.optString("name")).putExtra("url", app.optString("url"));
        } else if ("电子邮件".equals(app.optString("name"))) {
            intent = new Intent().setClassName(getContext(), "com.chinamobile.email.activity.InBoxActivity");
        } else if (!TextUtils.isEmpty(app.optString("url"))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.optString("url")));
        } else {
            return;
        }
        // Needed because getContext() may not be an Activity, and starting an activity from
        // another context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Posts the session data as the raw body. An answer other than HTTP 200, or a body that isn't
     * a JSON object, throws.
     */
    private static JSONObject fetch(String server, String session) throws IOException, JSONException {
        if (TextUtils.isEmpty(server)) {
            throw new IOException("no MOA server address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
        try {
            // 10 s to connect and 15 s per read, so a dead server ends the load as an error
            // instead of holding the thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(String.valueOf(session).getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("MOA server answered " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int len;
                while ((len = in.read(b)) > 0) {
                    buf.write(b, 0, len);
                }
                return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            conn.disconnect();
        }
    }
}
