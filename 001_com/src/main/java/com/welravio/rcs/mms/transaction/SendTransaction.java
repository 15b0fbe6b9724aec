package com.welravio.rcs.mms.transaction;

import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.PduComposer;
import com.google.android.mms.pdu.PduPersister;
import com.welravio.rcs.util.LogF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sends an MMS kept in the phone's outbox: its M-Send.req is made from the stored message and handed to the
 * system's {@link SmsManager#sendMultimediaMessage}.
 */
public class SendTransaction {
    private static final String TAG = "SendTransaction";
    private final Context context;
    private final Uri messageUri;
    private final long threadId;

    public SendTransaction(Context context, Uri messageUri, long threadId) {
        this.context = context;
        this.messageUri = messageUri;
        this.threadId = threadId;
    }

    /** Whether the message was handed on for sending (false when it isn't kept or can't be read). */
    public boolean send(long threadId) {
        if (messageUri == null) {
            return false;
        }
        try {
            // load throws MmsException when nothing can be read at the uri; that and a null from
            // make() both give false.
            byte[] pdu = new PduComposer(context, PduPersister.getPduPersister(context).load(messageUri)).make();
            if (pdu == null) {
                return false;
            }
            // The name is stamped with the current time, so sends in different milliseconds don't
            // overwrite each other's file.
            File file = new File(context.getCacheDir(), "send_" + System.currentTimeMillis() + ".pdu");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(pdu);
            }
            // No sent intent is passed, so true means only "handed over", never "delivered".
            SmsManager.getDefault().sendMultimediaMessage(context, Uri.fromFile(file), null, null, null);
            LogF.d(TAG, "send " + messageUri + " thread " + (threadId > 0 ? threadId : this.threadId));
            return true;
        } catch (MmsException | IOException | RuntimeException e) {
            LogF.e(TAG, "send: " + e.getMessage());
            return false;
        }
    }
}
