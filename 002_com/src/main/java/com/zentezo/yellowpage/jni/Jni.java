/*
 * Wraps a native library that the rest of the app calls through static methods. The constructor
 * copies four data files from the APK assets into the cache directory and then passes their
 * absolute paths to the native initLoc. Because the constructor itself calls a native method,
 * loadLibrary must run before init or getInstance, or the JVM cannot link initLoc. The single
 * instance is created lazily and kept in a static field, while the other natives are called on the
 * class and need no instance.
 */
package com.zentezo.yellowpage.jni;

import android.content.Context;

import com.zentezo.yellowpage.main.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Jni {

    private static Jni instance;
    private Context mContext;

    public Jni(Context c) {
        mContext = c;

        // The copies must exist before initLoc below receives the four cache paths, so these calls
        // have to come first.
        copyFile("data.txt");
        copyFile("data1.txt");
        copyFile("data2.txt");
        copyFile("data3.txt");

        initLoc(mContext.getCacheDir() + "/data.txt",
                mContext.getCacheDir() + "/data1.txt",
                mContext.getCacheDir() + "/data2.txt",
                mContext.getCacheDir() + "/data3.txt"
        );

    }

    /**
     * Not synchronized by itself; getInstance is the synchronized path. Once an instance exists, a
     * later call with a different Context is ignored.
     */
    public static void init(Context c) {
        if (null == instance) {
            instance = new Jni(c);
        }
    }

    public static synchronized Jni getInstance() {
        if (null == instance) {
            init(App.getApplication());
        }
        return instance;
    }

    private void copyFile(String filename) {
        File file = new File(mContext.getCacheDir()+"/"+filename);
        // Once a copy exists in the cache it is left as it is, so each asset is copied only on the
        // first run or after the cache is cleared.
        if (!file.exists()) {
            try {
                InputStream ins = mContext.getAssets().open(filename);
                OutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int i = 0;
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                while ((i = ins.read(buf)) > 0) {
                    fos.write(buf, 0, i);
                }
                ins.close();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void loadLibrary() {
        System.loadLibrary("cmcc-rcs");
    }

    /**
     * Each of these is implemented in the library loaded by loadLibrary and has no Java body.
     */
    public static native String getAliPaySeller2();
    public static native String getAliPaySeller2b();
    public static native String getAliPayPriRSA2();
    public static native String getAliPayPubRSA2();
    public static native String getAliPaySeller();
    public static native String getAliPayPriRSA();
    public static native String getAliPayPubRSA();
    public static native String getAliPayPID();
    public static native String getAliPayPID2();
    public static native int indexOfName(String raw,String words);
    public static native String findLoc(String words);
    public static native int match(String src,String dest);
    public static native String getFlowOrderSignVerifyKey();
    public static native void initLoc(String d,String d1,String d2,String d3);
}
