package com.cmcc.cmrcs.android.ui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths behind content URIs, and file kinds.
 */
public class YYFileUtils {

    private static final String[] PHOTO_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic"};

    /** The file path of a file: or content: URI; null when there is none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already holds the path, so no provider is queried.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for. A provider lacking it either throws, which is
            // caught below, or returns no row; both give null. A null DATA value is also returned
            // as null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no such column or provider
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same result as getRealPathFromURI.
     */
    public static String getPath(Context context, Uri uri) {
        return getRealPathFromURI(context, uri);
    }

    public static boolean isPhoto(String path) {
        if (path == null) {
            return false;
        }
        // The extension match ignores case, so "A.JPG" counts as a photo.
        String p = path.toLowerCase();
        for (String ext : PHOTO_EXTENSIONS) {
            if (p.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
