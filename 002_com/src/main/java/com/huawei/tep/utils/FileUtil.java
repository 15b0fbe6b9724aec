package com.huawei.tep.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the SDK. */
public class FileUtil {
    public static void closeStream(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // A failed close is only logged, so a call in a finally block never throws.
                Logger.w("FileUtil", "close failed: " + e.getMessage());
            }
        }
    }

    /** The folder part of a path ("/a/b.txt" gives "/a"). */
    public static String getFilePath(String path) {
        if (path == null) {
            return null;
        }
        File parent = new File(path).getParentFile();
        // A bare name such as "b.txt" has no parent and gives "".
        return parent == null ? "" : parent.getPath();
    }

    public static boolean createDir(String dir) {
        if (StringUtil.isNullOrEmpty(dir)) {
            return false;
        }
        File f = new File(dir);
        // True if the folder already exists; false if a file holds the name or mkdirs fails.
        return f.isDirectory() || f.mkdirs();
    }

    public static boolean copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // dest is created or overwritten; if the copy fails it may be left partly written.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger.e("FileUtil", "copy failed", e);
            return false;
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            closeStream(in);
            closeStream(out);
        }
    }

    public static long getFileLength(String path) {
        // A null path gives 0, and File.length gives 0 for a missing file.
        return path == null ? 0 : new File(path).length();
    }

    /** The file's extension in lower case, "" when it has none. */
    public static String getFileTypeString(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot of the name counts: "a.tar.GZ" gives "gz", and "/x.d/f"
        // gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }
}
