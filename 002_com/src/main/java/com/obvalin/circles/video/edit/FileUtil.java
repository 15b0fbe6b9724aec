/*
 * Static helpers for file work and for two app settings: recursive directory deletion, whole-file
 * and ranged byte reads, writes at an offset, file copying, cache-directory lookup, and a stored
 * auto-play flag that is read together with Wi-Fi state. Every method is stateless. The methods
 * share only the 8 KB buffer size and the private "mvcp" preferences file with key "auto_play",
 * which setAutoPlay writes and getAutoPlay and isAutoPlay read. Most I/O errors are caught and
 * printed, so callers get a false or null result instead of an exception.
 */
package com.obvalin.circles.video.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件相关操作工具
 */
public class FileUtil {
    private static final String sTag = "FileUtil";
    /**
     * Size in bytes (8192) of every read buffer and of each buffered stream wrapper below.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    /**
     * 删除目录
     * 
     * @param folder
     */
    public static void deleteFileDir(File folder) {
        // Removes a directory and everything under it; a path that does not exist, or one that is
        // a plain file, is left untouched.
        try {
            if (folder.exists()) {
                if (folder.isDirectory()) {

                    if (folder.listFiles().length == 0) {
                        folder.delete();
                    } else {

                        File deleteFiles[] = folder.listFiles();
                        int i = folder.listFiles().length;
                        for (int j = 0; j < i; j++) {
                            if (deleteFiles[j].isDirectory()) {
                                // Subdirectories are emptied and removed by recursion before this
                                // level's own delete runs, because File.delete only removes empty
                                // directories.
                                deleteFileDir(deleteFiles[j]);
                            } else {
                                deleteFiles[j].delete();
                            }
                        }
                    }
                    // Deletes the folder itself. If a child could not be removed, this delete fails
                    // and the folder stays.
                    folder.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a single regular file. Null, missing paths and directories are ignored, and the
     * result of delete is not reported.
     */
    public static void deleteFile(File file) {
        try {
            if (file != null && file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies oldPath to newPath with an 8 KB buffer, creating or truncating the target, and
     * returns false for an empty path or when the copy throws. The target's parent directory must
     * already exist, because FileOutputStream does not create it.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean ret = false;
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return ret;
        }
        try {
            File sourceFile = new File(oldPath);
            if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile()) {
                return true;
            }
            int byteread = 0;
            FileInputStream inStream = new FileInputStream(sourceFile);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            // read returns the number of bytes it actually filled, so only that many are written;
            // -1 marks the end of the stream.
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @功能：复制单个文件
     * @param sourceFile
     *            原文件
     * @param targetFile
     *            复制到的新文件
     * @return boolean
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        // Copies through 8 KB buffered streams after creating any missing parent directories of
        // the target, and returns true only when the copy finishes with both files at the same
        // length.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        String targetFilePath = "";
        try {
            // The canonical path is used only to find the parent directory; if getCanonicalPath
            // throws, the path stays empty, lastIndexOf returns -1 and no directory is created.
            targetFilePath = targetFile.getCanonicalPath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Example: for target /a/b/c.mp4 the substring up to the last separator is /a/b, which
        // mkdirs creates together with any missing ancestors.
        if (!targetFile.exists() && targetFilePath.lastIndexOf(File.separator) >= 0) {
            // 新建目标目录
            String newFileName = targetFilePath.substring(0, targetFilePath.lastIndexOf(File.separator));
            File newFile = new File(newFileName);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
        }
        boolean result = false;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile), DEFAULT_BUFFER_SIZE);
            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile), DEFAULT_BUFFER_SIZE);
            // 缓冲数组
            byte[] b = new byte[DEFAULT_BUFFER_SIZE];
            int len;
            while ((len = inBuff.read(b, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
            // Success is judged by equal sizes after the flush, so a copy that wrote fewer bytes
            // than the source reports false even when nothing threw.
            if (sourceFile != null && (sourceFile.length() == targetFile.length())) {
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in the finally block releases both files whether the copy succeeded or
                // threw.
                if (outBuff != null)
                    outBuff.close();
                if (inBuff != null)
                    inBuff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 以字节数据读文件
     * 
     * @param file
     * @return
     */
    public static byte[] readFileToBytes(File file) {
        // Returns the whole file as a byte array, held entirely in memory, or null if the file
        // does not exist or reading fails.
        byte[] bytes = null;
        if (file.exists()) {
            ByteArrayOutputStream fout = null;
            BufferedOutputStream bufutput = null;
            BufferedInputStream bufinput = null;
            try {
                bufinput = new BufferedInputStream(new FileInputStream(file), DEFAULT_BUFFER_SIZE);
                int len;
                fout = new ByteArrayOutputStream();
                bufutput = new BufferedOutputStream(fout, DEFAULT_BUFFER_SIZE);
                byte[] data = new byte[DEFAULT_BUFFER_SIZE];
                while ((len = bufinput.read(data, 0, data.length)) != -1) {
                    bufutput.write(data, 0, len);
                }
                // The flush must run before toByteArray, or the last partly filled buffer would be
                // missing from the result.
                bufutput.flush();

                bytes = fout.toByteArray();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufutput != null)
                        bufutput.close();
                    if (fout != null)
                        fout.close();
                    if (bufinput != null)
                        bufinput.close();

                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * 以字节数据读文件
     * 
     * @param file
     * @param start
     *            前面start byte不读
     * @param length
     *            总共读边这些字节
     * @return
     */
    public static byte[] readFileToBytes(File file, long start, long length) {
        // Returns up to length bytes starting at offset start, fewer if the file ends first. The
        // result is null when the file is missing, start is negative or not below the file size,
        // or length is not positive. Example: a 10-byte file with start 8 and length 5 yields 2
        // bytes.
        byte[] bytes = null;
        if (file.exists() && start >= 0 && length > 0 && start < file.length()) {
            ByteArrayOutputStream fout = null;
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "r");
                raf.seek(start);
                int len;
                long c = 0;
                fout = new ByteArrayOutputStream();
                // Bytes are read one at a time and the read runs before the count check, so once c
                // reaches length one extra byte is read and dropped; the result is unaffected.
                while ((len = raf.read()) != -1 && c < length) {
                    fout.write(len);
                    c++;
                }
                fout.flush();
                bytes = fout.toByteArray();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (raf != null)
                        raf.close();
                    if (fout != null)
                        fout.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * 以字节数据写文件
     * 
     * @param file
     * @param bytes
     * @param step
     * @return
     */
    public static boolean writeBytesToFile(File file, byte[] bytes, long step) {
        // Writes the bytes at byte offset step and creates the file first if it is absent. Content
        // outside the written range is kept because "rw" mode does not truncate, and a step past
        // the current end extends the file.
        boolean ret = false;
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null array or a negative offset skips the write and returns false, though the file may
        // already have been created above.
        if (file.exists() && bytes != null && step >= 0) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "rw");
                raf.seek(step);
                raf.write(bytes);
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (raf != null)
                        raf.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Creates the parent directories of a file that does not yet exist. Returns true when the file
     * or its parent already exists, otherwise the result of mkdirs.
     */
    public static boolean createParentDir(File file) {
        File filePath = null;
        boolean ret = true;
        if (!file.exists()) {

            filePath = file.getParentFile();
            if (!filePath.exists()) {
                ret = filePath.mkdirs();
            }
        }
        return ret;
    }

    public static boolean createNewFileAndParentDir(File file) {
        // The file is created only once its parent directory is in place. The result is true if
        // the file already existed or was created, and false if either step failed.
        boolean exist = createParentDir(file);
        if (exist) {
            if (!file.exists()) {
                try {
                    exist = file.createNewFile();
                } catch (IOException e) {
                    exist = false;
                    e.printStackTrace();
                }
            }
        }
        return exist;
    }

    public static File getExternalCacheDir(Context context) {
        // getExternalCacheDir needs API level 8 and can return null when external storage is
        // unavailable, so both cases fall through to a path built by hand.
        if (hasFroyo()) {
            File dir = context.getExternalCacheDir();
            if (dir != null)
                return dir;
        }
        // For package name P the result is the external storage root followed by
        // /Android/data/P/cache/; this method does not create the directory.
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= 8;
    }

    /**
     * Stores the auto-play mode in the private preferences; commit writes it synchronously before
     * returning.
     */
    public static void setAutoPlay(Context context, int isAutoPlay) {
        SharedPreferences prefs = context.getSharedPreferences("mvcp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("auto_play", isAutoPlay);
        editor.commit();
    }

    /**
     * Returns the raw stored mode, or 0 when nothing has been saved.
     */
    public static int getAutoPlay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mvcp", Context.MODE_PRIVATE);
        return prefs.getInt("auto_play", 0);
    }

    public static boolean isAutoPlay(Context context) {
        boolean isAutoPlay = false;
        SharedPreferences prefs = context.getSharedPreferences("mvcp", Context.MODE_PRIVATE);
        int auto_play = prefs.getInt("auto_play", 0);
        // Mode 1 always plays. Mode 0, also the default when nothing is stored, plays only while
        // Wi-Fi is connected. Any other value leaves the result false.
        if (auto_play == 1) {
            isAutoPlay = true;
        } else if (auto_play == 0) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network's state is checked, so a connection over any other network
            // counts as not connected.
            NetworkInfo mWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isAutoPlay = mWifi.isConnected();
        }
        return isAutoPlay;
    }

    public static String getFormatFilePath(String file) {
        String path = "";
        if (TextUtils.isEmpty(file)) {
            path = "";
        } else {
            if (file.startsWith("file://")) {
                path = file;
            } else {
                path = "file://" + file;
            }
        }
        return path;
    }
}
