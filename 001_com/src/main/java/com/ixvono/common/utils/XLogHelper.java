package com.ixvono.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log files: one file a day, "yyyyMMdd.log" in the files dir's "xlog" folder.
 * Lines are buffered until {@link #flush()}.
 */
public class XLogHelper {

    private static final String DIR_NAME = "xlog";

    private static File sLogDir;
    private static Writer sWriter;
    private static String sDay;

    public static synchronized void initXlog(Context context) {
        close(); // the open day file may lie in a folder of an earlier start
        sLogDir = new File(context.getFilesDir(), DIR_NAME);
        // The result is ignored: if the folder can't be made, later writes fail and are reported
        // in logcat.
        sLogDir.mkdirs();
    }

    /** The log folder, or null before {@link #initXlog}. */
    public static synchronized File getLogDir() {
        return sLogDir;
    }

    /** The file that holds the lines of the given day. */
    public static File getLogFile(File dir, Date day) {
        // A new SimpleDateFormat each call, since it isn't thread-safe and this method isn't
        // synchronized.
        return new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(day) + ".log");
    }

    static synchronized void write(String level, String tag, String msg, Throwable tr) {
        // Lines before initXlog reach logcat only.
        if (sLogDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            // The first line after midnight closes the old day's writer and opens the new day's
            // file.
            if (sWriter == null || !day.equals(sDay)) {
                close();
                // Append mode keeps the day's earlier lines across restarts.
                sWriter = new FileWriter(getLogFile(sLogDir, now), true);
                sDay = day;
            }
            sWriter.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag
                    + ": " + msg + "\n");
            if (tr != null) {
                tr.printStackTrace(new PrintWriter(sWriter));
            }
        } catch (IOException e) {
            // Reported through android.util.Log, not LogF, so a failed write can't call itself
            // again.
            android.util.Log.e("XLogHelper", "write failed", e);
        }
    }

    public static synchronized void flush() {
        if (sWriter != null) {
            try {
                sWriter.flush();
            } catch (IOException e) {
                android.util.Log.e("XLogHelper", "flush failed", e);
            }
        }
    }

    static synchronized void close() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException e) {
                android.util.Log.e("XLogHelper", "close failed", e);
            }
            // Cleared even when close failed, so the next write opens a fresh writer.
            sWriter = null;
        }
    }
}
