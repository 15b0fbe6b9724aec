package com.chinamobile.util;

import android.content.Context;

import com.chinamobile.App;
import com.chinamobile.config.ApiUrls;
import com.chinamobile.report.ReportParamsBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executors;

/** Sends the media platform's statistics (type 1 a port matched, 3 a service port without a menu) to its server. */
public class StatisticsReporter {
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    /** A click on a card's or menu's item (ClickStatBuilder's parameters). */
    public static final int CLICK_TYPE = 2;

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    public void report(final Context context, final int type, ReportParamsBuilder params) {
        // The builder is turned into JSON now, on the caller's thread.
        report(context, type, params.build());
    }

    public void report(final Context context, final int type, JSONObject params) {
        final JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("deviceId", DeviceInfo2.getDeviceId(context));
            body.put("params", params);
        } catch (JSONException e) {
            // If the body cannot be built, nothing is sent.
            return;
        }
        // A five-thread pool is made here when App has none yet.
        if (App.threadPool == null) {
            App.threadPool = Executors.newFixedThreadPool(5);
        }
        // Sent in the background. The answer and any failure are ignored.
        App.threadPool.execute(() -> HttpUtil2.post(ApiUrls.REPORT_URL, body.toString()));
    }
}
