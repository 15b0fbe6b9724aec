package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.broadcast.OpenFileReceiver;
import com.galvenor.mms.android.provider.Downloads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.List;

/**
 * A file is downloaded through the system's download manager into the app's download
 * folder; when it is done, the notification's tap goes to OpenFileReceiver to open that file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    @Test
    public void downloadedFileIsOfferedToOpen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DownloadIntentService.class)
                .putExtra(DownloadIntentService.DOWNLOAD_URL, "http://127.0.0.1:1/files/report%20Q3.pdf")
                .putExtra(DownloadIntentService.DOWNLOAD_USERAGENT, "test");
        Robolectric.buildIntentService(DownloadIntentService.class, start).create().handleIntent();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        DownloadManager.Request request = shadowDm.getRequest(0) != null ? shadowDm.getRequest(0) : shadowDm.getRequest(1);
        File target = new File(shadowOf(request).getDestination().getPath());
        assertEquals("report Q3.pdf", target.getName());
        assertEquals("download", target.getParentFile().getName());

        // the download provider answers an empty description where the request set none
        request.setDescription("");
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(Downloads.Impl.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(OpenFileReceiver.OPEN_FILE_ACTION, open.getAction());
        assertEquals(target.getAbsolutePath(), open.getStringExtra(OpenFileReceiver.OPEN_FILE_PATH));
        assertTrue(app.getPackageManager().queryBroadcastReceivers(open, 0).size() > 0);
    }

    @Test
    public void pendingDownloadIsKeptUntilItSucceeds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DownloadIntentService.class)
                .putExtra(DownloadIntentService.DOWNLOAD_URL, "http://127.0.0.1:1/files/minutes.txt")
                .putExtra(DownloadIntentService.DOWNLOAD_USERAGENT, "test");
        Robolectric.buildIntentService(DownloadIntentService.class, start).create().handleIntent();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        DownloadManager.Request request = shadowDm.getRequest(0) != null ? shadowDm.getRequest(0) : shadowDm.getRequest(1);
        File target = new File(shadowOf(request).getDestination().getPath());
        request.setDescription("");

        // still waiting in the download manager's queue when the first change arrives
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        app.getContentResolver().notifyChange(Downloads.Impl.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(Downloads.Impl.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(OpenFileReceiver.OPEN_FILE_ACTION, open.getAction());
        assertEquals(target.getAbsolutePath(), open.getStringExtra(OpenFileReceiver.OPEN_FILE_PATH));
    }
}
