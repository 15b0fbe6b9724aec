package com.obvalin.redpaper.utils;

import android.content.Context;

import java.io.File;

/**
 * The red-packet screens' file cache, a folder under the app's cache directory.
 */
public class ACache {
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // The result is not checked: mkdirs also returns false when the folder already exists.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Deletes only the folder's direct entries; a subfolder that is not empty stays, because
     * File.delete fails on it.
     */
    public void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
