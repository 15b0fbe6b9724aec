/*
 * Static helpers for Android file storage and for two private SharedPreferences stores, "FILEPATH"
 * and "FIRSTLOGIN". Writes append to files created on demand, and write failures go through
 * checkSD, which throws one of two exceptions depending on whether external storage is mounted.
 * Reads also create the file first, so reading a missing path leaves an empty file behind and
 * returns an empty string. loadProperties parses "key:value" lines from a copy under /sdcard when
 * storage is mounted and that file exists, and from the app assets otherwise. readFromSharedPref
 * treats a stored path as read-once and removes it after fetching.
 */
package com.brinofen.ipos2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.brinofen.ipos2.excepion.SDNotEnouchSpaceException;
import com.brinofen.ipos2.excepion.SDUnavailableException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;

public class FileHelper {


    public static final int ERROR = -1;

    public static final int NONE = 0;

    /**
     * Directory where readSystemProperties looks for an override copy of a property file before
     * using the bundled asset.
     */
    private static final String fileDir = "/sdcard";

    private static final String TAG = "FileHelper";

    /**
     * Creates each listed directory that does not exist yet and returns true for a null or empty
     * list. Because of the && short-circuit, once one mkdirs fails, later missing directories are
     * not attempted: with ["/a", "/b"] where /a fails, /b is never created and false is returned.
     */
    public static boolean makeDir(List<String> dir) {
        boolean madeDir;
        if (dir != null) {
            madeDir = true;
            for (String eachDir : dir) {
                File paths = new File(eachDir);
                if (!isFileExist(paths)) {
                    madeDir = madeDir && paths.mkdirs();
                }
            }
        } else {
            madeDir = true;
        }
        return madeDir;
    }

    /**
     * The two parts are joined with no separator, so dirName must end in "/", as in "/sdcard/dl/"
     * + "x.apk". The directory must already exist, or createFile reports the IOException as
     * SDNotEnouchSpaceException.
     */
    public static File createDownloadFile(String dirName, String fileName) throws SDNotEnouchSpaceException {
        String fileString = dirName + fileName;
        return createFile(fileString);
    }

    /**
     * An existing file is returned untouched; otherwise an empty one is created. The boolean from
     * createNewFile is ignored, and every IOException, including a missing parent directory, is
     * reported as SDNotEnouchSpaceException.
     */
    public static File createFile(String path) throws SDNotEnouchSpaceException {
        File file = new File(path);
        if (!isFileExist(file)) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                throw new SDNotEnouchSpaceException(e.getMessage());
            }
        }
        return file;
    }

    /**
     * Returns true when the directory already exists or mkdirs succeeds.
     */
    public static boolean createDir(String dir) {
        File file = new File(dir);
        boolean result = true;
        if (!isFileExist(file)) {
            result = file.mkdirs();
        }
        return result;
    }

    /**
     * Appends buffer to the file at filePath, creating the file if needed, and returns the byte
     * count. A null buffer writes nothing, does not touch the file and returns 0. On IOException,
     * checkSD throws either storage exception. The file is closed in finally on both paths.
     */
    public static int writeFile(byte[] buffer, String filePath) throws SDUnavailableException,
            SDNotEnouchSpaceException {
        int length = 0;
        if (buffer != null) {
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(createFile(filePath), "rw");
                // Seeking to the current length makes "rw" mode append; without it, writing would
                // overwrite from offset 0.
                file.seek(file.length());
                file.write(buffer);
                length = buffer.length;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                checkSD(buffer);
                length = ERROR;
            } finally {
                try {
                    if (file != null) {
                        file.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return length;
    }

    /**
     * Same append, but on a file the caller opened and still owns. It is not closed here, so the
     * caller must close it. A null file goes straight to checkSD.
     */
    public static int writeFile(RandomAccessFile file, byte[] buffer) throws SDUnavailableException,
            SDNotEnouchSpaceException {
        int length = 0;
        if (buffer != null) {
            if (file != null) {
                try {
                    file.seek(file.length());
                    file.write(buffer);
                    length = buffer.length;
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    checkSD(buffer);
                    length = ERROR;
                }
            } else {
                checkSD(buffer);
                length = ERROR;
            }
        }
        return length;
    }

    /**
     * Writes only the first length bytes of buffer and returns length. length must lie between 0
     * and buffer.length; otherwise write throws IndexOutOfBoundsException, which is not caught
     * here. A null buffer returns length unchanged without writing.
     */
    public static int writeFile(RandomAccessFile file, byte[] buffer, int length) throws SDUnavailableException,
            SDNotEnouchSpaceException {
        int tempLength = length;
        if (buffer != null) {
            if (file != null) {
                try {
                    file.seek(file.length());
                    file.write(buffer, 0, tempLength);
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    checkSD(buffer);
                    tempLength = ERROR;
                }
            } else {
                checkSD(buffer);
                tempLength = ERROR;
            }
        }
        return tempLength;
    }

    /**
     * The file is opened through createFile, so a missing path is created empty. The builder is
     * filled only after the whole file has been read, so any exception yields "" rather than
     * partial text.
     */
    public static String readFile(String path) {
        byte[] b = new byte[MAX_LENTH];
        StringBuffer sb = new StringBuffer();
        RandomAccessFile file = null;
        try {

            file = new RandomAccessFile(createFile(path), "rw");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int read;
            while ((read = file.read(b)) != -1) {

                // Chunks of up to MAX_LENTH (1024) bytes are collected first and decoded together
                // with the platform charset, so a multi-byte character split across two chunks
                // stays whole.
                bytes.write(b, 0, read);
            }
            sb.append(new String(bytes.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " sd not enouch sapce fail");
        } finally {
            if (file != null) {
                try {
                    file.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                }
            }

        }
        return sb.toString();
    }

    /**
     * A null file is reported as not existing.
     */
    public static boolean isFileExist(File file) {
        boolean exist = false;
        if (file != null && file.exists()) {
            exist = true;
        }
        return exist;
    }

    /**
     * Returns true when the path did not exist or was deleted, and false for a null path or a
     * failed delete.
     */
    public static boolean deleteFile(String filePath) {
        boolean isDeleteSuc = true;
        File file = null;
        if (filePath == null) {
            isDeleteSuc = false;
        } else {

            file = new File(filePath);

            if (file.exists()) {
                isDeleteSuc = file.delete();
            }
        }

        return isDeleteSuc;
    }

    private static final int MAX_LENTH = 1024;

    /**
     * When tempDir is a file or does not exist, nothing changes. A non-empty directory has its
     * entries removed but the directory itself stays; it is deleted only if it was empty on entry.
     * For example, /tmp/c holding a.txt and sub/b.txt ends as an empty /tmp/c. The result is true
     * in every case.
     */
    public static boolean deldir(String tempDir) {

        File file = new File(tempDir);

        File[] cacheFiles = null;

        if (file.exists()) {

            if (file.isDirectory()) {

                if (file.listFiles().length == 0) {
                    file.delete();
                } else {
                    cacheFiles = file.listFiles();

                    int lenth = file.listFiles().length;

                    for (int i = 0; i < lenth; i++) {
                        if (cacheFiles[i].isDirectory()) {

                            try {
                                // The subdirectory is emptied first because File.delete cannot
                                // remove a directory that still has entries.
                                deldir(cacheFiles[i].getCanonicalPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        cacheFiles[i].delete();

                    }

                }
            }
        }
        return true;
    }

    /**
     * A missing file is created empty, so it reports 0. If creation fails, localFile stays null
     * and isFileExist returns false, which also gives 0.
     */
    public static long getLocalFileSize(String tempName) {
        long size = 0;
        File localFile = null;
        try {
            localFile = FileHelper.createFile(tempName);
        } catch (SDNotEnouchSpaceException e) {
            Log.e(TAG, e.getMessage() + " FileHelper.java getLocalFileSize() Exception");
        }
        if (FileHelper.isFileExist(localFile)) {
            size = localFile.length();
        }
        return size;
    }

    /**
     * Source selectors passed to readSystemProperties.
     */
    private static final int LOADFROM_ASSETS = 0;

    private static final int LOADFROM_SDCARD = 1;

    /**
     * Returns null only when no stream could be opened; otherwise returns the map, which may be
     * partial if an IOException interrupts reading. Each byte is cast to a char, so only
     * single-byte characters come through intact. Later duplicate keys overwrite earlier ones.
     */
    public static HashMap<String, String> loadProperties(Context context, String filename) {
        HashMap<String, String> properties = new HashMap<String, String>();
        StringBuffer key = new StringBuffer();
        InputStream stream = null;
        try {
            // Any exception from the SD attempt falls back to opening the asset directly.
            try {
                stream = readSystemProperties(context, LOADFROM_SDCARD, filename);
            } catch (Exception e) {
                try {
                    stream = readSystemProperties(context, LOADFROM_ASSETS, filename);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    stream = null;
                }

            }

            if (stream != null) {
                int ch = 0;
                // ch survives across lines: the inner loop stops at '\n' or at end of stream, and
                // the outer loop ends after handling the final line. The continue re-tests ch, so
                // a trailing blank line also ends the loop.
                while (ch != -1) {
                    key.delete(0, key.length());
                    while ((ch = stream.read()) != -1 && ch != '\n') {
                        key.append((char) ch);
                    }
                    // Only the whole line is trimmed, and it is split at the first ':'. "host:
                    // a:b" gives key "host" and value " a:b", with the leading space kept. Lines
                    // with no ':' are ignored.
                    String string = key.toString().trim();
                    if (string.length() == 0 || string.startsWith("#")) {
                        continue;
                    }
                    int index = string.indexOf(":");

                    if (index != -1) {
                        properties.put(string.substring(0, index), string.substring(index + 1));
                    }
                }

            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "read property file" + e.getMessage() + "fail");
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "read property file" + e.getMessage() + "fail");
            }

        }
        return properties;
    }

    /**
     * The SD branch falls back to the asset of the same name when storage is not mounted or
     * /sdcard/filename is absent. Any other LOAD_CONDITION returns null.
     */
    private static InputStream readSystemProperties(Context context, int LOAD_CONDITION, String filename)
            throws IOException {
        InputStream stream = null;
        if (LOAD_CONDITION == LOADFROM_ASSETS) {
            stream = context.getAssets().open(filename);
        } else if (LOAD_CONDITION == LOADFROM_SDCARD) {

            if (isSdCardAvailable()) {
                File file = new File(fileDir + "/" + filename);
                if (!file.exists()) {
                    stream = context.getAssets().open(filename);
                } else {
                    stream = new FileInputStream(file);

                }
            } else {
                stream = context.getAssets().open(filename);
            }
        }

        return stream;
    }

    private static boolean isSdCardAvailable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    // Always throws, reporting whether the card is missing or out of space.
    public static void checkSD(byte[] buffer) throws SDUnavailableException, SDNotEnouchSpaceException {
        // An unmounted card is reported as unavailable; otherwise the failure is reported as lack
        // of space.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new SDUnavailableException("sd_Unavailable");
        }
        throw new SDNotEnouchSpaceException("sd_NotEnoughSpace");
    }

    /**
     * Both factors are held as long before multiplying, so large cards do not overflow int. For
     * example, 1,000,000 blocks × 4096 bytes = 4,096,000,000, which is beyond the int range.
     */
    public static long getFreeSD() {

        String sdPath = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(sdPath);


        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;

    }

    /**
     * Free bytes on the internal data partition, computed the same way.
     */
    public static long getFreePhone() {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * commit writes synchronously, so the value is on disk when this returns.
     */
    public static void storeToSharedPref(Context context, String file, String path) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("FILEPATH", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(file, path);
        sharedPreferences.commit();
    }

    /**
     * Read-once lookup: a non-empty value is removed after it is fetched, while null or "" is left
     * in place. The read goes through the application context and the removal through the given
     * context, but both use the "FILEPATH" store.
     */
    public static String readFromSharedPref(Context context, String file) {
        String string = fetchFromSharedPreferences(context.getApplicationContext(), file, null);
        if (string != null && !"".equals(string)) {
            removeFromSharedPref(context, file);
        }
        return string;
    }

    public static void removeFromSharedPref(Context context, String file) {
        context.getSharedPreferences("FILEPATH", Context.MODE_PRIVATE).edit().remove(file).commit();
    }

    /**
     * Uses the separate "FIRSTLOGIN" store; fetchIsFirstLogin reads it back and returns values as
     * the default.
     */
    public static void toFirstLoginJudge(Context context, String key, String values) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("FIRSTLOGIN", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key, values);
        sharedPreferences.commit();
    }

    public static String fetchIsFirstLogin(Context context, String key, String values) {
        final SharedPreferences savePreferences = context.getSharedPreferences("FIRSTLOGIN", Context.MODE_PRIVATE);
        return savePreferences.getString(key, values);
    }


    public static String fetchFromSharedPreferences(Context context, String key, String defValue) {
        return context.getSharedPreferences("FILEPATH", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void storeToSharedPreferences(Context context, String key, boolean values) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("FILEPATH", Context.MODE_PRIVATE).edit();
        sharedPreferences.putBoolean(key, values);
        sharedPreferences.commit();
    }


    /**
     * Any exception, such as getBoolean meeting a key that holds a string, yields false rather
     * than the supplied default.
     */
    public static boolean fetchFromSharedPreferences(Context context, String key, boolean values) {
        boolean sates = false;
        try {
            sates = context.getSharedPreferences("FILEPATH", Context.MODE_PRIVATE).getBoolean(key, values);
        } catch (Exception e) {
        }
        return sates;
    }

    /**
     * Writes into the same "FILEPATH" store as the path entries, so keys share one namespace.
     */
    public static void storeUserName(Context context, String key, String name) {
        final SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("FILEPATH",
                Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key, name).commit();
    }

    /**
     * Directories are left alone, and the result is true either way.
     */
    private static boolean deletefile(File delpath) {
        if (delpath.isFile()) {
            delpath.delete();
        }
        return true;
    }

    /**
     * Deletes depth-first so each directory is empty by the time delete is called on it. A plain
     * file passed in is simply deleted. The result is true either way.
     */
    public static boolean deleteDir(File delpath) {
        if (delpath.isDirectory()) {
            File[] toDel = delpath.listFiles();
            for (int i = 0; i < toDel.length; i++) {
                if (toDel[i].isDirectory()) {
                    deleteDir(toDel[i]);
                } else {
                    deletefile(toDel[i]);
                }
            }
        }
        delpath.delete();
        return true;
    }

}
