package com.welravio.rcs.mms.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;
import com.welravio.rcs.util.LogF;

/** Keeps an MMS to send in the phone's MMS outbox. */
public class MmsSendHelper {
    private final Context context;

    public MmsSendHelper(Context context) {
        this.context = context;
    }

    /** The outbox message's uri, or null when it could not be kept. */
    public Uri persist(PduPersister persister, SendReq sendReq) {
        try {
            // A failure is logged and becomes null, so callers check for null rather than catch.
            return persister.persist(sendReq, Telephony.Mms.Outbox.CONTENT_URI, true, false, null);
        } catch (MmsException e) {
            LogF.e("MmsSendHelper", "persist: " + e.getMessage());
            return null;
        }
    }
}
