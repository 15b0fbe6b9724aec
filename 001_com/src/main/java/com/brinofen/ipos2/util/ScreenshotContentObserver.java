package com.brinofen.ipos2.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.brinofen.ipos2.interf.ScreenshotContentObserverLisetenr;

/**
 * Watches the media store while a wallet screen is in front: a new image whose path names a
 * screenshot is told to that screen.
 */
public class ScreenshotContentObserver extends ContentObserver {
    private static ScreenshotContentObserver sObserver;
    private final Activity mActivity;

    /**
     * Changes are delivered on the main thread, which is where the screen is told.
     */
    private ScreenshotContentObserver(Activity activity) {
        super(new Handler(Looper.getMainLooper()));
        mActivity = activity;
    }

    /** Starts watching for the screen, which must be a {@link ScreenshotContentObserverLisetenr}. */
    public static synchronized void resumeObserve(Activity activity) {
        pauseObserve();
        sObserver = new ScreenshotContentObserver(activity);
        activity.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, sObserver);
    }

    public static synchronized void pauseObserve() {
        if (sObserver != null) {
            // Unregisters through the activity it was registered with, which need not be the one
            // now resuming.
            sObserver.mActivity.getContentResolver().unregisterContentObserver(sObserver);
            sObserver = null;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Only the newest image by date added is looked at, whatever the change was. Its path is
        // matched without regard to case.
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.toLowerCase().contains("screenshot")
                        && mActivity instanceof ScreenshotContentObserverLisetenr) {
                    ((ScreenshotContentObserverLisetenr) mActivity).onScreenshotChange(path);
                }
            }
        } catch (Exception e) {
            // A failed query is logged and dropped so that watching goes on.
            Global.debug("screenshot query: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
