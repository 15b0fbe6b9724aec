/*
 * Listens for the sent result of an ordinary SMS; a success is only logged, and a failure marks
 * the matching Sms row with type 5.
 */
package com.welravio.rcs.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.util.LogF;

/**
 * 普通短信发送。
 */
public class SmsSentReceiver extends BroadcastReceiver {

    private final static ContentValues failedValues = new ContentValues();

    static {
        // 5: 发送失败
        failedValues.put("type", Integer.valueOf(5));
    }

    public final static ContentValues sentValues = new ContentValues();

    static {
        // 2: 已发送
        sentValues.put("type", Integer.valueOf(2));
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The row is found by the _ID extra; a missing extra gives -1, so the broadcast is
        // ignored.
        int _ID = intent.getIntExtra("_ID", -1);
        if (_ID >= 0) {
            switch (getResultCode()) {
                case android.app.Activity.RESULT_OK:
                    LogF.w("sms", "sms send success id=" + _ID);
                    break;
                // Any result code other than RESULT_OK counts as a failed send.
                default:
                    LogF.e("sms", "sms send fail id=" + _ID);
                    // For _ID 42 the selection becomes _id='42'.
                    context.getContentResolver().update(Conversations.Sms.CONTENT_URI, failedValues, String.format("%s='%s'", "_id", _ID), null);
            }
        }
    }

}
