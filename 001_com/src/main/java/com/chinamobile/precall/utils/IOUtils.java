package com.chinamobile.precall.utils;

import android.database.Cursor;

import java.io.Closeable;

/** Closing without throwing, for the caller-show SDK's cursors and streams. */
public class IOUtils {

    /**
     * This is a separate overload because Cursor is not Closeable on every API level. Null is
     * ignored.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /**
     * A failed close is ignored, so data the close would have flushed can be lost without notice.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
