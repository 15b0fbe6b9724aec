package com.cmcc.cmrcs.android.ui.utils;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cmcc.cmrcs.android.ui.App;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Emits the path of each screenshot the user takes while subscribed (a new image whose path names
 * a screenshot), by watching the media store.
 */
public class RxScreenShot {

    private static final RxScreenShot INSTANCE = new RxScreenShot();

    public static RxScreenShot getInstance() {
        return INSTANCE;
    }

    public Observable<String> startObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The main-looper handler makes onChange, and so the query in latestImagePath, run
                // on the main thread.
                final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        // The changed uri is not consulted. Whatever changed, the newest image by
                        // DATE_ADDED is checked.
                        String path = latestImagePath();
                        // "screenshot" may appear anywhere in the lower-cased path, folder or file
                        // name.
                        if (path != null && path.toLowerCase().contains("screenshot") && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(path);
                        }
                    }
                };
                // true also reports changes to single images below this uri.
                App.getAppContext().getContentResolver().registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
                // Each subscription registers its own observer, and unsubscribing removes it.
                subscriber.add(Subscriptions.create(() ->
                        App.getAppContext().getContentResolver().unregisterContentObserver(observer)));
            }
        });
    }

    private static String latestImagePath() {
        try (Cursor c = App.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
