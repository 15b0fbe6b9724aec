/*
 * Wraps the platform's hidden android.media.AmrInputStream through reflection and forwards read
 * and close to an instance built around the given stream. Every reflection failure is swallowed:
 * if construction fails, read returns -1 and close does nothing.
 */
package com.obvalin.circles.utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class AmrInputStream {
    private Class<?> tempClass;
    private Object tempObj;

    public AmrInputStream(InputStream in) {
        try {
            tempClass = Class.forName("android.media.AmrInputStream");
            tempObj = tempClass.getConstructor(InputStream.class).newInstance(in);
        } catch (Exception e) {
        }

    }

    /**
     * The method is looked up again on each call. A result of -1 stands for both end of data and
     * any failure, so callers cannot tell the two apart.
     */
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int tempnum = -1;
        try {
            Method method = tempClass.getMethod("read", byte[].class, int.class, int.class);
            tempnum = (Integer) method.invoke(tempObj, buffer, offset, count);
        } catch (Exception e) {
        }
        return tempnum;
    }

    public void close() throws IOException {

        try {
            Method method = tempClass.getMethod("close");
            method.invoke(tempObj);
        } catch (Exception e) {
        }

    }

}
