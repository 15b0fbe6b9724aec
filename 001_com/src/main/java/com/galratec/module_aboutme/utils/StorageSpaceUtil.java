/*
 * Measures and clears app storage in three groups: old files under a cache directory, whole
 * download directories, and message bodies in three conversation tables read through a content
 * provider. getCacheSize walks the tree and records each file it counts in the static logFiles
 * list, and wipeCache deletes exactly those files, so it acts on the result of the last
 * getCacheSize call. Download size and deletion walk the given entries recursively with no age
 * filter. Message size is the byte length of each non-empty body, and emptyMessage deletes every
 * row from the same tables, then sets status -100 on the matching conversation records.
 * sizeTransformation turns a byte count into display text.
 */
package com.galratec.module_aboutme.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StorageSpaceUtil {
    private static String TAG = StorageSpaceUtil.class.getSimpleName();

    /**
     * State shared between getCacheSize, which clears and refills it, and wipeCache, which deletes
     * its entries.
     */
    private static ArrayList<File> logFiles = new ArrayList<>();

    public static long getCacheSize(File file) {
        logFiles.clear();
        return getLogFileDirectorySize(file);
    }

    /**
     * The age rules differ by position: a file found inside a directory is counted when it is at
     * least 5 days old, while a plain file passed in directly needs more than 7.
     */
    private static long getLogFileDirectorySize(File file) {
        long size = 0;

        if (file == null || !file.exists()) {
            return size;
        }
        // Ages are compared by calendar date only, so a file modified late yesterday counts as 1
        // day old, however few hours have passed.
        String nowTimeString = new SimpleDateFormat("yyyyMMdd").format(new Date
                (TimeManager.currentTimeMillis()));
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size = size + getLogFileDirectorySize(files[i]);
                    } else {
                        final String t = new SimpleDateFormat("yyyyMMdd").format(new Date(files[i]
                                .lastModified()));
                        int dataDays = getDateDays(nowTimeString, t);
                        // A file last modified five calendar days ago gives 5 and is counted and
                        // queued for deletion; four days gives 4 and is skipped.
                        if (dataDays >= 5) {
                            LogF.d(TAG, "name:" + files[i].getName());
                            logFiles.add(files[i]);
                            size = size + getFileSize(files[i]);
                        }
                    }
                }
            }
        } else {
            final String t = new SimpleDateFormat("yyyyMMdd").format(new Date(file
                    .lastModified()));
            int dataDays = getDateDays(nowTimeString, t);
            if (dataDays > 7) {
                LogF.d(TAG, "name:" + file.getName());
                logFiles.add(file);
                size = size + getFileSize(file);
            }
        }
        return size;
    }

    /**
     * Parses both yyyyMMdd strings and divides the millisecond difference by one day, truncating;
     * the result is positive when date2 is earlier, and a parse failure yields 0.
     */
    private static int getDateDays(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long betweenDays = 0;
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            betweenDays = (d1.getTime() - d2.getTime()) / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        LogF.d(TAG, "betweenTime :" + betweenDays);
        return (int) betweenDays;
    }

    /**
     * Sums the full recursive size of each entry; a null or empty array gives 0.
     */
    public static long getDownloadFileSize(File[] file) {
        long size = 0;
        if (file == null || file.length == 0) {
            return size;
        }
        for (int i = 0; i < file.length; i++) {
            size = size + getFileDirectorySize(file[i]);
        }
        return size;
    }

    /**
     * Same walk as the cache scan but with no age filter, so every regular file counts.
     */
    private static long getFileDirectorySize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size = size + getFileDirectorySize(files[i]);
                    } else {
                        size = size + getFileSize(files[i]);
                    }
                }
            }
        } else {
            size = size + getFileSize(file);
        }
        return size;
    }

    /**
     * Uses the stream's available() as the byte count of a freshly opened file; an open failure is
     * logged and gives 0.
     */
    private static long getFileSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            size = fis.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * Group, single and platform totals are added in that order; each log line shows the running
     * total, not the table's own share.
     */
    public static long getMessageSize(Context context) {
        long result = 0;
        result += getGroupMessage(context);
        LogF.i(TAG, "getGroupMessage size " + result);
        result += getSingMessage(context);
        LogF.i(TAG, "getSingMessage size " + result);
        result += getPlatformMessage(context);
        LogF.i(TAG, "getPlatformMessage size " + result);
        return result;
    }

    private static long getGroupMessage(Context context) {
        long result = 0;

        ContentResolver cr = context.getContentResolver();
        // Rows whose type is 3 are left out of the sum.
        String where = " type<>3 ";
        Cursor cursor = cr.query(Conversations.Group.CONTENT_URI, new String[]{
                "address",
                "body"}, where, null, null);
        // No cursor or no rows means 0; otherwise the rows are read by index after moveToFirst.
        if (cursor == null || !cursor.moveToFirst()) {
            return result;
        }
        try {
            final int count = cursor.getCount();
            LogF.i(TAG, "getGroupMessage Count " + cursor.getCount());
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (!TextUtils.isEmpty(body)) {
                    // Counts bytes of the body in the platform default charset, so "hello" adds 5.
                    result = result + body.getBytes().length;
                    LogF.i(TAG, "getGroupMessage size = " + result + " body = " + body);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, and the sum gathered so far is still returned.
            e.printStackTrace();
            LogF.e(TAG, "getGroupMessage e " + e.getMessage());
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Same query and summing as the group table, run on the single-chat message table.
     */
    private static long getSingMessage(Context context) {
        long result = 0;

        ContentResolver cr = context.getContentResolver();
        String where = " type<>3 ";
        Cursor cursor = cr.query(Conversations.Message.CONTENT_URI, new String[]{
                "address",
                "body"}, where, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return result;
        }
        try {
            final int count = cursor.getCount();
            LogF.i(TAG, "getSingMessage Count " + cursor.getCount());
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (!TextUtils.isEmpty(body)) {
                    result = result + body.getBytes().length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getGroupMessage e " + e.getMessage());
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Same query and summing as the group table, run on the platform message table.
     */
    private static long getPlatformMessage(Context context) {
        long result = 0;

        ContentResolver cr = context.getContentResolver();
        String where = " type<>3 ";
        Cursor cursor = cr.query(Conversations.Platform.CONTENT_URI, new String[]{
                "address",
                "body"}, where, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return result;
        }
        try {
            final int count = cursor.getCount();
            LogF.i(TAG, "getPlatformMessage Count " + cursor.getCount());
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (!TextUtils.isEmpty(body)) {
                    result = result + body.getBytes().length;
                    LogF.i(TAG, "getMessage size = " + result + " body = " + body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "getGroupMessage e " + e.getMessage());
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Deletes only the files the last getCacheSize call queued; the list is not cleared, so a
     * second call just retries files already gone.
     */
    public static void wipeCache() {

        for (int i = 0; i < logFiles.size(); i++) {
            logFiles.get(i).delete();
        }
    }

    public static void wipeDownloadFile(File[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            deleteFileDirectory(files[i]);
        }
    }

    /**
     * Deletes regular files at every depth, but the directories themselves, including the one
     * passed in, are kept.
     */
    private static void deleteFileDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteFileDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Clears the group, single and platform tables in that order; each step checks the context for
     * null on its own.
     */
    public static void emptyMessage(Context context) {
        emptyGroupMessage(context);
        emptySingMessage(context);
        emptyPlatformMessage(context);
    }

    private static void emptyGroupMessage(Context context) {
        if (context == null) {
            return;
        }
        int ret = 0;
        // A null where clause deletes every row in the group table.
        ret = context.getContentResolver().delete(Conversations.Group.CONTENT_URI, null, null);
        LogF.i(TAG, "emptyGroupMessage  ret : " + ret);
        // The conversation records are only marked when at least one message row was deleted.
        if (ret > 0) {
            //更新群的会话列表记录
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", -100);
            String where = "box_type=8";
            // Only conversation rows with box_type 8 get status -100.
            ret = context.getContentResolver().update(Conversations.Conversation
                            .CONTENT_URI,
                    contentValues, where, null);
            LogF.d(TAG, "emptyGroupMessage update ret = " + ret);
        }
    }

    private static void emptySingMessage(Context context) {
        if (context == null) {
            return;
        }
        int ret = 0;
        ret = context.getContentResolver().delete(Conversations.Message.CONTENT_URI, null, null);
        LogF.i(TAG, "emptySingMessage  ret : " + ret);
        if (ret > 0) {
            //更新单聊的会话列表记录
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", -100);
            // Single-chat deletions mark conversation rows with box_type 1.
            String where = "box_type=1";
            ret = context.getContentResolver().update(Conversations.Conversation
                            .CONTENT_URI,
                    contentValues, where, null);
            LogF.d(TAG, "emptySingMessage update ret = " + ret);
        }
    }

    private static void emptyPlatformMessage(Context context) {
        if (context == null) {
            return;
        }
        int ret = 0;
        ret = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI, null, null);
        LogF.i(TAG, "emptyPlatformMessage  ret : " + ret);
        if (ret > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", -100);
            // Platform deletions update a separate conversation table, and with no where clause
            // every row there gets status -100.
            ret = context.getContentResolver().update(Conversations.PlatFormConversation
                            .CONTENT_URI,
                    contentValues, null, null);
            LogF.d(TAG, "emptyPlatformMessage update ret = " + ret);
        }
    }

    /**
     * Each unit is used while the value stays below 1000 but is divided by 1024, so 1000 bytes
     * becomes 0.977 and shows "1.0KB"; 1500 shows "1.5KB", 1572864 gives 1536 KB, moves on to show
     * "1.5MB", and anything under 1000 prints as bytes, such as "999B".
     */
    public static String sizeTransformation(long size) {
        String result;
        if (size < 1000) {
            result = new StringBuilder(size + "B").toString();
            return result;
        }

        DecimalFormat myformat = new DecimalFormat("0.0");
        //保留1位小数点的字符
        float tmp = size / 1024f;
        if (tmp < 1000) {//小于则单位是 KB
            result = new StringBuilder(myformat.format(tmp) + "KB").toString();
        } else {
            tmp = size / 1048576f;
            if (tmp < 1000) {
                result = new StringBuilder(myformat.format(tmp) + "MB").toString();
            } else {
                tmp = size / 1073741824f;
                if (tmp < 1000) {
                    result = new StringBuilder(myformat.format(tmp) + "GB").toString();
                } else {
                    // TB is the last unit, so larger values simply show more digits before the
                    // decimal point.
                    tmp = size / 1099511627776f;
                    result = new StringBuilder(myformat.format(tmp) + "TB").toString();
                }
            }
        }
        return result;
    }
}
