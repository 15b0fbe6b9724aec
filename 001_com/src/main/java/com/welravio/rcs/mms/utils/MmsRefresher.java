package com.welravio.rcs.mms.utils;

import android.content.ContentUris;
import android.content.Context;
import android.provider.Telephony;

/** Tells the screens that show a phone SMS/MMS thread that it changed (an MMS was sent into it). */
public class MmsRefresher {
    private static final MmsRefresher INSTANCE = new MmsRefresher();

    public static MmsRefresher getInstance() {
        return INSTANCE;
    }

    public void refresh(Context context, long threadId) {
        // Both the thread's own uri and the conversation list are notified, so observers of either
        // are told.
        context.getContentResolver().notifyChange(
                ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId), null);
        context.getContentResolver().notifyChange(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, null);
    }
}
