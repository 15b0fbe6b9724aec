package com.welravio.rcs.mms.session;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.mms.pdu.PduBody;

/**
 * An MMS being sent by the older path: its body, and once kept in the outbox, its message uri and thread.
 */
public class MmsSendSession {
    private final Context context;
    private PduBody body;
    private Uri messageUri;

    private MmsSendSession(Context context, PduBody body) {
        this.context = context;
        this.body = body;
    }

    public static MmsSendSession create(Context context, PduBody body) {
        return new MmsSendSession(context, body);
    }

    public void setBody(PduBody body) {
        this.body = body;
    }

    public void setMessageUri(Uri messageUri) {
        this.messageUri = messageUri;
    }

    /** The thread of the kept message (its "thread_id" in the phone's MMS store), or 0 before it is kept. */
    public long getThreadId() {
        if (messageUri == null) {
            // Before setMessageUri there is nothing to look up, so 0 means "not kept yet".
            return 0;
        }
        // Queried on every call, so the answer follows the store as it is now.
        try (Cursor c = context.getContentResolver().query(messageUri, new String[] {"thread_id"}, null, null,
                null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
