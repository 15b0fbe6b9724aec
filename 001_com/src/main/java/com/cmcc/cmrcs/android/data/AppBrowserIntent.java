/*
 * Keeps one process-wide copy of an Intent and reads its data URI and query parameters from it.
 * isValid reports whether a non-empty URI is held, while getValue and getBooleanValue read the URI
 * directly, so an intent must be set first.
 */
package com.cmcc.cmrcs.android.data;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppBrowserIntent {
    private static volatile AppBrowserIntent sInstance;
    private Intent mIntent;

    /**
     * Double-checked locking on the class with a volatile field, so only one instance is ever
     * built.
     */
    public static AppBrowserIntent getInstance() {
        if (null == sInstance) {
            synchronized (AppBrowserIntent.class) {
                if (null == sInstance) {
                    sInstance = new AppBrowserIntent();
                }
            }
        }
        return sInstance;
    }

    public void setIntent(Intent intent) {
        mIntent = new Intent(intent);
    }

    public void clearIntent() {
        mIntent = null;
    }

    public Uri getUri() {
        return mIntent == null ? null : mIntent.getData();
    }

    public boolean isValid() {
        return getUri() != null && !TextUtils.isEmpty(getUri().toString());
    }

    public String getValue(String key) {
        return getUri().getQueryParameter(key);
    }

    public boolean getBooleanValue(String key) {
        // Boolean.parseBoolean gives true only for "true" in any case, so a missing parameter
        // (null) or any other text yields false.
        return Boolean.parseBoolean(getUri().getQueryParameter(key));
    }
}
