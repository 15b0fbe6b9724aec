/*
 * Compresses and decompresses gzip data with java.util.zip streams, copying BUFFER bytes at a
 * time. The byte-array methods wrap their data in in-memory streams and delegate to the stream
 * methods, and every method prints errors instead of throwing them.
 */
package com.welravio.rcs.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	
    private static int BUFFER = 2048;

    /**
     * 通过压缩缓冲区进行压缩
     *
     * @param in 需要压缩的byte数组
     * @return 返回压缩后byte数组
     */
    public static byte[] compress(byte[] in) {
        byte[] out = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The inner call closes baos along with the gzip stream; closing a
            // ByteArrayOutputStream has no effect, so toByteArray still works.
            compress(bais, baos);
            out = baos.toByteArray();
            baos.flush();
            baos.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 通过压缩缓冲区进行压缩
     *
     * @param in  需要压缩的InputStream
     * @param out 压缩文件的OutputStream
     */
    public static void compress(InputStream in, OutputStream out) {
        try {
            // Closing gout below also closes the caller's out; in is left open.
            GZIPOutputStream gout = new GZIPOutputStream(out);
            byte[] b = new byte[BUFFER];
            int len;
            while ((len = in.read(b, 0, BUFFER)) != -1) {
                gout.write(b, 0, len);
            }
            // finish writes the gzip trailer; without it the output cannot be read back.
            gout.finish();
            gout.flush();
            gout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 解压缩byte数组
     * @param in  需要解压的byte数组
     * @return  解压的byte数组，如果失败返回原来的
     */
    public static byte[] decompress(byte[] in) {
        // out is replaced only after the whole stream decompresses, so a failure partway also
        // returns the original bytes, never partial output.
        byte[] out = in;
        ByteArrayInputStream bais = new ByteArrayInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decompressOrThrow(bais, baos);
            out = baos.toByteArray();
            baos.flush();
            baos.close();
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return out;
    }

    private static void decompressOrThrow(InputStream in, OutputStream out) throws IOException {
        // The constructor reads the gzip header, so non-gzip input throws here before anything
        // reaches out.
        GZIPInputStream gin = new GZIPInputStream(in);
        byte[] b = new byte[BUFFER];
        int len;
        while ((len = gin.read(b, 0, BUFFER)) != -1) {
            out.write(b, 0, len);
        }
        // Closes in as well; out stays open for the caller.
        gin.close();
    }

    /**
     * 解压缩操作
     * @param in  需要解压的InputStream
     * @param out  解压文件的OutputStream
     */
    public static void decompress(InputStream in, OutputStream out) {
        try{
            decompressOrThrow(in, out);
        }catch (IOException e){
            e.printStackTrace();
        }
    }	
}
