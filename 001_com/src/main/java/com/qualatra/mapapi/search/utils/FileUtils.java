/*
 * Maps paths in the native library's form onto Android file paths and copies asset files to disk.
 * libToJavaPath turns a mount-prefixed or relative path into an absolute one under an app or
 * external storage directory and collapses any ../ steps. copyAssetsDir uses it to place each
 * asset of a directory, with a new extension, through copyAssetFile. libToJavaPath and
 * copyAssetFile read the context from SearchSDKInitializer.CONTEXT, so it must be set before they
 * run.
 */
package com.qualatra.mapapi.search.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.amap.api.search.core.SearchSDKInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    private static final String  TAG     = "FileUtils";

    public static final String  PATH_FS1 = "/example-ext";

    public static final String  PATH_FS4 = "/Cloud";

    /**
     * lib中路径转换view中路径
     * 
     * @param libPath
     *            lib中路径
     * @return view中路径
     */
    public static String libToJavaPath(final String libPath) {
        String javaPath = null;
        String tmp = winToLinuxPath(libPath);
        // 包含挂载符
        if (tmp.contains(":")) {
            // Assumes a three-character mount name followed by one separator character. For
            // example, fs1:/maps/a.dat gives root fs1 and path /maps/a.dat, which maps to external
            // storage plus /example-ext/maps/a.dat. A mount name not listed below leaves javaPath
            // null, and null is returned.
            String root = tmp.substring(0, 3);
            String path = tmp.substring(4, tmp.length());
            switch (root) {
                case "fs0":
                    javaPath = SearchSDKInitializer.CONTEXT.getFilesDir().getPath() + path;
                    break;
                case "fs1":
                    javaPath = Environment.getExternalStorageDirectory().getPath() + PATH_FS1
                            + path;
                    break;
                case "fs2":
                    javaPath = SearchSDKInitializer.CONTEXT.getCacheDir().getPath() + path;
                    break;
                case "fs3":
                    javaPath = Environment.getExternalStorageDirectory().getPath() + path;
                    break;
                case "fs4":
                    javaPath = SearchSDKInitializer.CONTEXT.getFilesDir().getPath() + PATH_FS4
                            + path;
                    break;
                case "fs5":
                    javaPath = "/data/data/" + SearchSDKInitializer.CONTEXT.getPackageName() + path;
                    break;
            }
        } else {
            // Both ./data/x and data/x end up as the files directory plus /data/x.
            if (tmp.startsWith("./")) {
                tmp = tmp.substring(1);
            }
            javaPath = SearchSDKInitializer.CONTEXT.getFilesDir().getPath()
                    + (tmp.startsWith("/") ? "" : "/") + tmp;
        }
        // 有特殊字符
        while (null != javaPath && javaPath.contains("../")) {
            // Each pass removes one ../ together with the directory before it. For /a/b/../c the
            // index is 5, /a/ is kept from /a/b and c is appended, giving /a/c. A ../ at the very
            // start ends the loop without changing the path.
            int _index = javaPath.indexOf("../");
            if (_index <= 0) {
                break;
            }
            String p0 = "";
            String p1 = "";
            if (javaPath.length() > 0) {
                // 前断：
                p0 = javaPath.substring(0, _index - 1);
                // 后断：
                p1 = javaPath.substring(_index + 3);
                if (p0.length() > 0) {
                    javaPath = p0.substring(0, p0.lastIndexOf("/") + 1) + p1;
                }
            }
        }
        return javaPath;
    }

    /**
     * 将winodws路径转换为linux路径
     * 
     * @param path
     *            windows目录路径
     * @return linux目录路径
     */
    public static String winToLinuxPath(final String path) {
        return path.replace('\\', '/');
    }

    /**
     * 拷贝Asset中文件到系统路径
     * 
     * @param assetPath
     *            asset文件路径
     * @param targetPath
     *            系统目录文件路径
     */
    public static void copyAssetFile(final String assetPath, final String targetPath) {
        AssetManager am = SearchSDKInitializer.CONTEXT.getAssets();
        InputStream is;
        // Failing to open the asset, create the file or open the output ends the copy silently,
        // with nothing reported to the caller.
        try {
            is = am.open(assetPath);
        } catch (IOException e) {
            return;
        }
        File file = new File(targetPath);
        try {
            // An existing regular file is deleted so the copy replaces it. A directory at the
            // target is left alone.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        } catch (Exception e) {
        }
        if (targetPath.lastIndexOf("/") > 0) {
            File dirFile = new File(targetPath.substring(0, targetPath.lastIndexOf("/")));
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            return;
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return;
        }
        int n;
        byte[] buffer = new byte[1024];
        try {
            // Copies in 1024-byte chunks. A read or write error stops the loop, but the streams
            // are still flushed and closed below, leaving a partial file.
            while ((n = is.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
            }
        } catch (IOException e) {
        }

        try {
            fos.flush();
        } catch (IOException e) {
        }
        try {
            is.close();
            fos.close();
        } catch (IOException e) {
        }
        return;
    }

    public static void copyAssetsDir(final Context context, final String assetsDir,
                                     final String targetDir, final String fileType) {
        // 修改文件格式
        AssetManager am = context.getAssets();
        try {
            String[] assets = am.list(assetsDir);
            for (String path : assets) {
                // The name is cut at its first dot and fileType is appended, so poi.db.gz with
                // fileType .dat becomes poi.dat. targetDir is joined with no separator, so it must
                // end with one, and the result is resolved through libToJavaPath.
                String[] _tmp = path.split("\\.");
                if (_tmp.length > 0) {
                    String target = targetDir + _tmp[0] + fileType;
                    copyAssetFile(assetsDir + File.separator + path, libToJavaPath(target));
                }
            }
        } catch (IOException e) {
        }
    }

}
