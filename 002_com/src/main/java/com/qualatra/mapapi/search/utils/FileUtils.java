/*
 * Resolves virtual paths, either with fs0 to fs5 prefixes or in relative form, into absolute
 * Android file paths, and copies asset files onto the device. Paths under app storage are built
 * from SearchSDKInitializer.CONTEXT, so that context must be set before those branches run.
 * copyAssetsDir renames each asset and sends the new name through libToJavaPath before handing it
 * to copyAssetFile.
 */
package com.qualatra.mapapi.search.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.amap.api.search.core.SearchSDKInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 *
 */
public class FileUtils {

    public static final String PATH_FS1 = "/tiros-com-cn-ext";

    public static final String PATH_FS4 = "/Cloud";
    private static final String TAG = "FileUtils";

    /**
     * "."是当前路径， ".."是上级路径
     *
     * @param winpath Mapbar 风格地图路径
     * @return Android 风格地图路径
     */
    public static String libToJavaPath(String winpath) {
        // Backslashes are turned into slashes first, so "fs0:\res\a" and "fs0:/res/a" resolve the
        // same way.
        winpath = winToLinuxPath(winpath);
        String ret = null;
        if (winpath.contains(":")) {
            // Takes the first three characters as the prefix and skips index 3, the colon, so
            // "fs0:/res/a" maps to the files directory plus "/res/a". Any prefix other than
            // fs0..fs5 leaves the result null.
            String head = winpath.substring(0, 3);
            String substring = winpath.substring(4, winpath.length());
            switch (head){
                case "fs0":
                    ret =SearchSDKInitializer. CONTEXT.getFilesDir().getPath() + substring;
                    break;
                case "fs1":
                    ret = Environment.getExternalStorageDirectory()
                            .getPath() + PATH_FS1 + substring;
                    break;
                case "fs2":
                    ret = SearchSDKInitializer.CONTEXT.getCacheDir()
                            .getPath()+ substring;
                    break;
                case "fs3":
                    ret = Environment
                            .getExternalStorageDirectory()
                            .getPath() + substring;
                    break;
                case "fs4":
                    ret = SearchSDKInitializer.CONTEXT.getFilesDir()
                            .getPath()+ PATH_FS4 + substring;
                    break;
                case "fs5":
                    ret = "/data/data/" + SearchSDKInitializer.CONTEXT.getPackageName()
                            + substring;
                    break;
            }

        } else {
            // A leading "./" loses its dot and a bare relative name gets a slash, so both "./a"
            // and "a" become the files directory plus "/a".
            if (winpath.startsWith("./")) {
                winpath = winpath.substring(1);
            }
            ret = SearchSDKInitializer.CONTEXT.getFilesDir()
                    .getPath() + (winpath.startsWith("/") ? "" : "/")
                    + winpath;
        }

        // Each pass removes one "../" together with the segment before it, so "/d/files/res/../x"
        // becomes "/d/files/x"; a "../" at the very start stops the loop and leaves the path
        // unchanged.
        while (ret != null && ret.contains("../")) {
            int a = ret.indexOf("../");
            if (a > 0) {
                String h = ret.substring(0, a - 1);
                String t = ret.substring(a + 3);
                int k = h.lastIndexOf("/") + 1;
                h = h.substring(0, k);
                ret = h + t;
            } else {
                break;
            }
        }

        return ret;
    }

    /**
     * @param filesPath Mapbar 风格地图路径
     * @return Linux风格地图路径
     */
    public static String winToLinuxPath(String filesPath) {
        filesPath = filesPath.replace('\\', '/');
        return filesPath;
    }

    /**
     * Returns without copying when the asset cannot be opened or the target cannot be created or
     * opened. Read errors during the copy are only logged, and whatever was already written stays
     * in the file.
     */
    public static void copyAssetFile(String assetFile, String targetFile) {
        InputStream open;
        try {
            open = SearchSDKInitializer.CONTEXT.getAssets().open(assetFile);
        } catch (IOException e) {
            return;
        }

        File tempFile = new File(targetFile);
        try {
            // An existing regular file is deleted so the copy starts from an empty file.
            if (tempFile.exists() && !tempFile.isDirectory()) {
                tempFile.delete();
            }
        } catch (Exception e) {
            Log.i(TAG, "copyAssetFile: " + e.getMessage(), e);
        }

        // Parent directories are created only when the path has a slash after its first character.
        if (targetFile.lastIndexOf("/") > 0) {

            File file = new File(targetFile.substring(0,
                    targetFile.lastIndexOf("/")));
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            return;
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            return;
        }
        int byteCount = 0;
        byte[] buffer = new byte[1024];
        try {
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((byteCount = open.read(buffer)) != -1) {
                // 循环从输入流读取buffer字节
                System.out.println("CopyRsFile-----readfile=" + byteCount);
                fos.write(buffer, 0, byteCount);
                // 将读取的输入流写入到输出流
            }
        } catch (IOException e) {
            Log.i(TAG, "copyAssetFile: " + e.getMessage(), e);
        }
        // 刷新缓冲区
        try {
            fos.flush();
        } catch (IOException e) {
            Log.i(TAG, "copyAssetFile: " + e.getMessage(), e);
        }
        try {
            open.close();
            fos.close();
        } catch (IOException e) {
            Log.i(TAG, "copyAssetFile: " + e.getMessage());
        }
    }

    /** 拷贝assets目录下的文件到目标路径 */
    public static void copyAssetsDir(Context context, String path, String destPath, String postSuffix) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(path);
            // path=>assets 目录下的目录文件夹
            for (String s : names) {
                // Only the text before the first dot is kept, and postSuffix replaces the
                // extension. For example, "logo.png" with destPath "fs0:/res/" and suffix ".dat"
                // becomes the files directory plus "/res/logo.dat".
                String[] split = s.split("\\.");
                // 使用"."分割是因为：.jpg....
                String s1 = destPath + split[0] + postSuffix;
                String tempPath = libToJavaPath(s1);
                 copyAssetFile(path + File.separator + s, tempPath);
            }
        } catch (IOException e) {
            Log.e(TAG, "copyAssetsDir: " + e.getMessage(), e);
        }
    }
}
