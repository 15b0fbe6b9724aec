package com.cmcc.proxy;

import java.io.Closeable;

public class StreamUtils {

    /** Closes quietly; null is ignored. */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                // Exception also covers runtime errors from close, not only IOException.
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
