package com.welravio.rcs.mms.transaction;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.mms.MmsException;
import com.welravio.rcs.ui.receiver.MmsReceiver;
import com.welravio.rcs.util.LogF;

/**
 * Fetches an announced MMS on the older receiving path: "uri" is the stored notification, "type" 0 a download.
 * The download goes through the system's MMS service, as on the newer path.
 */
public class TransactionService extends Service {
    private static final String TAG = "TransactionService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other type, or a missing uri, does nothing but stop the service.
        if (intent != null && intent.getIntExtra("type", -1) == 0 && intent.getStringExtra("uri") != null) {
            try {
                // When the notification has no content location, the download is skipped and only
                // logged.
                String location = MmsReceiver.getContentLocation(this, Uri.parse(intent.getStringExtra("uri")));
                new MmsReceiver().downloadMms(this, location);
            } catch (MmsException e) {
                LogF.e(TAG, "no content location", e);
            }
        }
        // stopSelf(startId) stops the service only if no newer start has arrived meanwhile;
        // NOT_STICKY means a killed service is not restarted.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
