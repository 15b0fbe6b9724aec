/*
 * Gzip-compresses and decompresses byte arrays in memory, copying through a 1024-byte buffer and
 * logging each chunk's size. The single instance comes from a lazily created singleton behind a
 * private constructor. If a step fails, either method returns the input array unchanged.
 */
package com.obvalin.circles.manager;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * compress and decompress trace data
 */
public class TraceManager extends BaseManager {
    private String TAG = TraceManager.class.getSimpleName();

    private TraceManager() {
    }

    private static TraceManager INSTANCE;

    static final TraceManager getTraceManager() {
        synchronized (TraceManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new TraceManager();
            }
        }
        return INSTANCE;
    }

    /**
     * compress
     * 
     * @param byteStr
     * @return bytes[]
     */
    public byte[] compress(byte[] byteStr) {
        InputStream is = new ByteArrayInputStream(byteStr);
        // Starting from the input means an IOException leaves the caller with the original bytes.
        byte[] data = byteStr;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipout = new GZIPOutputStream(output);
            int readCount = 0;
            byte[] buff = new byte[1024];
            while ((readCount = is.read(buff, 0, buff.length)) > 0) {
                Log.i(TAG, "--->> compress.read.count=" + readCount);
                gzipout.write(buff, 0, readCount);
            }
            // finish writes the gzip trailer; without it toByteArray would return a stream with no
            // end record. Empty input skips the loop and still yields a header plus trailer.
            gzipout.finish();
            gzipout.flush();
            gzipout.close();
            data = output.toByteArray();

            output.flush();
            output.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 返回压缩后数据
        return data;
    }

    /**
     * decompress
     * 
     * @param byteStr
     * @return bytes[]
     */
    public byte[] decompress(byte[] byteStr) {
        InputStream is = new ByteArrayInputStream(byteStr);
        // Catching every Exception means input that is not gzip, which makes the GZIPInputStream
        // constructor throw, is returned as it was given.
        byte[] data = byteStr;
        // 读取GZip流
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            GZIPInputStream gzipin = new GZIPInputStream(is);
            int readCount = 0;
            byte[] buff = new byte[1024];
            // The loop stops when read returns -1 at the end of the decompressed data.
            while ((readCount = gzipin.read(buff, 0, buff.length)) > 0) {
                Log.i(TAG, "--->> decompress.read.count=" + readCount);
                output.write(buff, 0, readCount);
            }
            gzipin.close();

            data = output.toByteArray();

            output.flush();
            output.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回解压后数据
        return data;
    }

    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

}
