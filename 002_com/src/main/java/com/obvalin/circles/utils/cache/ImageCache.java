package com.obvalin.circles.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * Circles' cache of downloaded images and attachments.
 */
public class ImageCache {

    private static final String CACHE_DIR = "circles";

    /** The cache directory: on external storage when it has one, else in the app's cache. */
    public static File getExternalCacheDir(Context context) {
        // getExternalCacheDir gives null when external storage is not available.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, CACHE_DIR);
        // The result of mkdirs is not checked, so the directory may not exist when it is returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
