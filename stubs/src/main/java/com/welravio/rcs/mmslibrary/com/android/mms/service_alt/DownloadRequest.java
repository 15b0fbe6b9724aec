// Stand-in for the download request of the relocated AOSP MMS library (mmslibrary, not served under this name):
// stores a downloaded MMS (the MMS centre's M-Retrieve.conf) in the phone's MMS store, in place of the
// notification that announced it.
package com.welravio.rcs.mmslibrary.com.android.mms.service_alt;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduParser;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.RetrieveConf;
import com.google.android.mms.util.SqliteWrapper;

public class DownloadRequest {
    private static final String TAG = "DownloadRequest";

    /** Stores the retrieved message in the inbox; returns its row, or null when the answer is no message. */
    public static Uri persist(Context context, byte[] response, MmsConfig.Overridden mmsConfig, String locationUrl,
            int subId, String creator) {
        if (response == null || response.length < 1) {
            Log.e(TAG, "persist: empty response");
            return null;
        }
        GenericPdu pdu = new PduParser(response, mmsConfig.getSupportMmsContentDisposition()).parse();
        if (!(pdu instanceof RetrieveConf)) {
            Log.e(TAG, "persist: not a retrieve conf");
            return null;
        }
        RetrieveConf retrieveConf = (RetrieveConf) pdu;
        int status = retrieveConf.getRetrieveStatus();
        if (status != 0 && status != PduHeaders.RETRIEVE_STATUS_OK) {
            Log.e(TAG, "persist: retrieve status " + status);
            return null;
        }
        try {
            Uri uri = PduPersister.getPduPersister(context).persist(pdu, Telephony.Mms.Inbox.CONTENT_URI,
                    true, true, null);
            if (uri == null) {
                return null;
            }
            ContentValues values = new ContentValues(4);
            values.put(Telephony.Mms.DATE, System.currentTimeMillis() / 1000L);
            values.put(Telephony.Mms.READ, 0);
            values.put(Telephony.Mms.SEEN, 0);
            values.put(Telephony.Mms.SUBSCRIPTION_ID, subId);
            if (creator != null) {
                values.put(Telephony.Mms.CREATOR, creator);
            }
            SqliteWrapper.update(context, context.getContentResolver(), uri, values, null, null);
            // The notification that announced this message is done with.
            SqliteWrapper.delete(context, context.getContentResolver(), Telephony.Mms.CONTENT_URI,
                    Telephony.Mms.CONTENT_LOCATION + "=? AND " + Telephony.Mms.MESSAGE_TYPE + "=?",
                    new String[]{locationUrl, String.valueOf(PduHeaders.MESSAGE_TYPE_NOTIFICATION_IND)});
            return uri;
        } catch (MmsException e) {
            Log.e(TAG, "persist: can't store the message", e);
            return null;
        }
    }
}
