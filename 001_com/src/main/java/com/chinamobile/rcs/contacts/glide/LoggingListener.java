/*
 * Request listener that logs failed loads and loaded resources at error level under the GLIDELOG
 * tag. Both callbacks return false, leaving the event unconsumed.
 */
package com.chinamobile.rcs.contacts.glide;

import android.util.Log;

import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.b.o;
import com.bumptech.rcsglide.request.d;
import com.bumptech.rcsglide.request.target.h;

import java.util.Locale;

public class LoggingListener<R> implements d<R> {

    private String TAG = "GLIDELOG";

    @Override
    public boolean onLoadFailed(o e, Object model, h<R> target, boolean isFirstResource) {
        // The exception is also passed as the throwable, so its stack trace is logged with the
        // message.
        Log.e(TAG, String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource) {
        // Logs the model on one line, then the data source and first-resource flag on another.
        Log.e(TAG, String.format(Locale.ROOT, "onResourceReady(%s)", model));
        Log.e(TAG, String.format(Locale.ROOT, "onResourceReady(%s, %s)", dataSource, isFirstResource));
        return false;
    }

}
