/*
 * Produces the file that RcsDecoder's RESOURCE_DISK_CACHE branch parses, so both sides must keep
 * the same field order and AndroidUtil's 4-byte integer encoding. encode returns true without
 * writing for LOCAL_CONTACT and LOCAL_YELLOW sources. It returns false when an IOException stops
 * the write. Timing and size are logged at verbose level afterwards.
 */
package com.chinamobile.rcs.contacts.glide;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c.c_2;
import com.bumptech.rcsglide.c.i;
import com.bumptech.rcsglide.c.j;
import com.bumptech.rcsglide.c.l;
import com.bumptech.rcsglide.g.d;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.util.AndroidUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes an AvatarModel to the cache file: service id, service level, bitmap size and raw pixels.
 */
public class RcsEncoder implements l<AvatarModel> {

    private static final String TAG = "RcsEncoder";

    /**
     * Compression quality option, 90 by default.
     */
    public static final i<Integer> COMPRESSION_QUALITY =
            i.a(
                    "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality",
                    90);

    /**
     * Read by getFormat; when no value is set in the options, the format follows whether the
     * bitmap has alpha.
     */
    public static final i<Bitmap.CompressFormat> COMPRESSION_FORMAT =
            i.a("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat");

    @Override
    public c_2 getEncodeStrategy(j options) {
        return c_2.TRANSFORMED;
    }

    @Override
    public boolean encode(s<AvatarModel> data, File file, j options, a_2 dataSource) {
        Log.e(TAG,"encode file:"+file.getAbsolutePath()+", dataSource:"+dataSource);
        // Contact-photo and local-file results return true with nothing written, so only other
        // sources such as REMOTE and LOCAL_LOGO reach the file.
        if (dataSource == a_2.LOCAL_CONTACT || dataSource == a_2.LOCAL_YELLOW) {
            return true;
        }
        AvatarModel model = data.get();
        Bitmap bitmap = model.getBitmap();
        OutputStream os = null;
        long timeSeed = d.a();
        boolean success = false;
        try {

            // 将Bitmap以特定的格式写到 OutputStream中，后写入文件
            os = new FileOutputStream(file);

            //1、得到缓存在磁盘中的图片的基本数据信息
            //1.1得到宽
            int width = bitmap.getWidth();
            //1.2得到高
            int height = bitmap.getHeight();
            //1.3得到数据长度
            int dataLength = bitmap.getByteCount();
            //2、写入字节数组的内容
            //2.1serviceId>> 4 + xxx
            byte[] bytesServId =model.getServId().getBytes("UTF-8");
            // Each string is written after its byte length, so a 6-byte id takes 4 length bytes
            // followed by 6 id bytes. getServId() and getServLevel() must be non-null here.
            os.write(AndroidUtil.intToBytes(bytesServId.length));
            os.write(bytesServId);
            //2.2serviceLevel >> 4 + xxx
            byte[] bytesServLevel = model.getServLevel().getBytes("UTF-8");
            os.write(AndroidUtil.intToBytes(bytesServLevel.length));
            os.write(bytesServLevel);
            //2.3 图片的宽度 >> 4
            os.write(AndroidUtil.intToBytes(width));
            //2.4图片的长度 >> 4
            os.write(AndroidUtil.intToBytes(height));
            //2.5图片的数据长度 >> 4
            os.write(AndroidUtil.intToBytes(dataLength));
            //2.6图片的数据
            ByteBuffer buffer = ByteBuffer.allocate(dataLength);
            //将图片数据放入到buffer中
            bitmap.copyPixelsToBuffer(buffer);
            // The buffer was allocated at getByteCount(), so array() is exactly dataLength bytes
            // of uncompressed pixels; a 100×100 ARGB_8888 bitmap adds 40000 bytes.
            os.write(buffer.array());

            // 图片写入文件成功
            os.close();
            // Set only after close succeeds, so a failure while flushing returns false; the close
            // in finally then runs again on a closed FileOutputStream, which does nothing.
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode Bitmap", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(
                    TAG,
                    "Compressed with servId: "+model.getServId()+" of size "
                            + com.bumptech.rcsglide.g.i.a(bitmap)
                            + " in "
                            + d.a(timeSeed)
                            + ", hasAlpha: "
                            + bitmap.hasAlpha());
        }
        return success;
    }

    /**
     * A non-null format given in options for COMPRESSION_FORMAT is returned as is; otherwise
     * bitmaps with alpha map to PNG and opaque ones to JPEG.
     */
    private Bitmap.CompressFormat getFormat(Bitmap bitmap, j options) {
        Bitmap.CompressFormat format = options.a(COMPRESSION_FORMAT);

        if (format != null) {
            return format;
        }

        if (bitmap.hasAlpha()) {
            return Bitmap.CompressFormat.PNG;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }
}
