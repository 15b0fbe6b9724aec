package com.obvalin.circles.utils;

/**
 * Circles' file helpers.
 */
public class FileUtils {

    private static final String FILE_SCHEME = "file://";

    /** Whether uri names a local file by the file scheme (a plain path or a web address does not). */
    public static boolean islocalImage(String uri) {
        return uri != null && uri.startsWith(FILE_SCHEME);
    }
}
