package com.obvalin.circles.utils;

import android.content.Context;

import com.obvalin.circles.utils.cache.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Circles' file helpers.
 */
public class FileUtils {

    private static final String FILE_SCHEME = "file://";

    /** Whether uri names a local file by the file scheme (a plain path or a web address does not). */
    public static boolean islocalImage(String uri) {
        return uri != null && uri.startsWith(FILE_SCHEME);
    }

    /** The file's bytes; a read failure is thrown unchecked. */
    public static byte[] getByteArrayByFile(File file) {
        try {
            // Reads the whole file into memory. java.nio.file is available on Android only from
            // API 26.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the file at src (a path, or a file:// uri) to dest. */
    public static boolean copyFile(String src, String dest) throws IOException {
        if (islocalImage(src)) {
            src = src.substring(FILE_SCHEME.length());
        }
        // The stream opened here is closed by the overload. A missing src throws
        // FileNotFoundException before any copy.
        return copyFile(new FileInputStream(src), dest);
    }

    /** Writes the stream to dest and closes it. */
    public static boolean copyFile(InputStream in, String dest) throws IOException {
        File destFile = new File(dest);
        // The result of mkdirs is not checked; a failure shows up as the FileOutputStream
        // throwing.
        if (destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // Always true; every failure arrives as an IOException instead.
        return true;
    }

    /** The extension of a path or url, lower case, without the dot; "" if it has none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Covers no dot at all and a dot only in a directory name: "a.b/c" gives "". "x/a.JPG"
        // gives "jpg". A query string stays in the result: "a.jpg?x=1" gives "jpg?x=1".
        if (dot <= slash) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Expects the form getFileExtension returns: lower case, no dot.
     */
    public static boolean isPicture(String extension) {
        return "jpg".equals(extension) || "jpeg".equals(extension) || "png".equals(extension)
                || "gif".equals(extension) || "bmp".equals(extension) || "webp".equals(extension);
    }

    /**
     * The cache file of a downloaded attachment: named by the url's hash in the circles cache
     * directory, with the suffix of its type (2 video, 3 voice, else the url's own).
     */
    public static File getCircleFile(Context context, String url, int type) {
        File dir = ImageCache.getExternalCacheDir(context);
        if (dir == null || url == null) {
            return null;
        }
        String suffix;
        if (type == 2) {
            suffix = ".mp4";
        } else if (type == 3) {
            suffix = ".amr";
        } else {
            String extension = getFileExtension(url);
            suffix = extension.length() == 0 ? "" : "." + extension;
        }
        // hashCode may be negative, as in "-123.jpg", and two urls with the same hash share one
        // file.
        return new File(dir, url.hashCode() + suffix);
    }

    /**
     * A new file name in dir for a compressed picture of the given level (1 the small thumbnail,
     * 3 the picture that is sent, 5 a cover, 6 a portrait); png gives it the PNG extension.
     */
    public static String createCompressImageFile(File dir, int level, boolean png) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // nanoTime keeps two names made in the same millisecond apart.
        String name = level + "_" + System.currentTimeMillis() + "_" + System.nanoTime() + (png ? ".png" : ".jpg");
        return new File(dir, name).getAbsolutePath();
    }

    /** The file name in dir of the given level's compressed copy of a picture on this device. */
    public static String createLocalImageCompressFilePath(File dir, int level, String srcPath) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same path and length give the same name, so an earlier copy is found again. A change
        // in the file's length gives a new name. A null srcPath throws.
        String name = level + "_" + Integer.toHexString(srcPath.hashCode()) + "_" + new File(srcPath).length() + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
