package com.chinamobile.rcs.share.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Locale;

/** File checks of the share SDK: is a path a picture, and its content uri in the media store. */
public class FileUtils {

    /**
     * Lower case, matched against the lower-cased path.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /** True when the path names a picture by its extension. */
    public static boolean isImage(String path) {
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps the case mapping independent of the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** The media store uri of a picture file, inserting the file when the store lacks it. */
    public static Uri getImageContentUri(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches the stored file path exactly, as a string.
        Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The first match's id appended to the images uri gives the picture's uri.
                return Uri.withAppendedPath(images, String.valueOf(cursor.getInt(0)));
            }
        } finally {
            // The cursor is closed also on the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no row for the path, one is added holding only the path, and the new row's uri is
        // returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(images, values);
    }
}
