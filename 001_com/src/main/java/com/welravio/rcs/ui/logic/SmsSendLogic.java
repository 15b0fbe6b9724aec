package com.welravio.rcs.ui.logic;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.welravio.rcs.business.broadcast.SmsSentReceiver;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;

/**
 * Sends a text as plain SMS from this phone (the older client as the default SMS app): each number
 * of the ";" list gets the message in the phone's SMS store as sent, and the radio sends it;
 * SmsSentReceiver marks it failed if the radio reports so.
 */
public class SmsSendLogic {

    private static final String TAG = "SmsSendLogic";
    private static SmsSendLogic sInstance;

    private SmsSendLogic() {
    }

    public static synchronized SmsSendLogic getInstance() {
        if (sInstance == null) {
            sInstance = new SmsSendLogic();
        }
        return sInstance;
    }

    public void send(Context context, String address, String text) {
        sendSms(context, address, text);
    }

    public void sendSms(Context context, String address, String text) {
        // With no address or no text, nothing is stored and nothing is sent.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(text)) {
            return;
        }
        // "a; ;b " gives a and b: blank pieces are skipped and numbers are trimmed.
        for (String number : address.split(";")) {
            if (!TextUtils.isEmpty(number.trim())) {
                sendOne(context, number.trim(), text);
            }
        }
    }

    private void sendOne(Context context, String number, String text) {
        // It starts from the receiver's sent values, then adds this message's own columns.
        ContentValues values = new ContentValues(SmsSentReceiver.sentValues);
        values.put("address", number);
        values.put("body", text);
        values.put("date", System.currentTimeMillis());
        values.put("read", 1);
        values.put("seen", 1);
        Uri uri = context.getContentResolver().insert(Conversations.Sms.CONTENT_URI, values);
        // If the insert fails, id is -1; the text is still sent.
        int id = uri == null ? -1 : (int) ContentUris.parseId(uri);

        Intent sent = new Intent(context, SmsSentReceiver.class);
        sent.putExtra("_ID", id);
        // The row id is the request code, so each message gets its own PendingIntent. A shared one
        // would have its "_ID" overwritten by FLAG_UPDATE_CURRENT.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, id, sent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage(text);
        ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
        // Every part carries the same intent, so the receiver hears once per part for the same
        // row. For example, 200 plain characters split into 2 parts.
        for (int i = 0; i < parts.size(); i++) {
            sentIntents.add(sentIntent);
        }
        // No delivery reports are asked for; only the radio's send result comes back.
        smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, null);
        LogF.d(TAG, "sms sent id=" + id);
    }
}
