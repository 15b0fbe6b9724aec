package com.bellarix.oblenix.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcc.cmrcs.android.ui.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the spam reports made from a conversation (PublicAccountReportActivity opened from the message
 * list) on the phone: each report is one JSON entry of the preference "local_report" (reported sender,
 * public account, message, its date and type, the reason's spam type).
 */
public class LocalReportManager {
    private static final String PREFS = "local_report";
    private static final String KEY = "reports";
    /**
     * One instance is made when the class loads.
     */
    private static final LocalReportManager INSTANCE = new LocalReportManager();

    public static LocalReportManager getInstance() {
        return INSTANCE;
    }

    /** A report of a message by its type. */
    public void saveReport(String fromAddr, String paUuid, String data, long msgDate, int msgType, int spamType) {
        save(fromAddr, paUuid, null, data, msgDate, msgType, spamType);
    }

    /** A report of a message that names the person who sent it. */
    public void saveReport(String fromAddr, String paUuid, String person, String data, long msgDate, int spamType) {
        // The type -1 marks reports that name a person instead of a type.
        save(fromAddr, paUuid, person, data, msgDate, -1, spamType);
    }

    /**
     * This is synchronized so two saves can't read the same array and lose one another's entry.
     */
    private synchronized void save(String fromAddr, String paUuid, String person, String data, long msgDate,
                                   int msgType, int spamType) {
        SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // The whole stored array is read, one entry is appended and all of it is written back,
            // so the preference grows with every report. A missing preference starts from "[]".
            JSONArray reports = new JSONArray(sp.getString(KEY, "[]"));
            JSONObject report = new JSONObject();
            report.put("fromAddr", fromAddr);
            report.put("pa_uuid", paUuid);
            // In org.json, put with a null value leaves the key out, so "person" is absent from
            // reports made by type.
            report.put("person", person);
            report.put("data", data);
            report.put("date", msgDate);
            report.put("type", msgType);
            report.put("spamType", spamType);
            reports.put(report);
            // apply() writes in the background and does not report failure.
            sp.edit().putString(KEY, reports.toString()).apply();
        } catch (JSONException e) {
            // Stored text that isn't a JSON array fails here, and then nothing is saved.
            throw new IllegalStateException(e);
        }
    }
}
