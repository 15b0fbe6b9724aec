/*
 * Rebuilds a group avatar from the byte layout that GroupImageFetcher and GroupImageEncoder write.
 * That layout is four 4-byte ints (error code, width, height, pixel byte count) followed by raw
 * pixel bytes. The pixels are copied into a new ARGB_8888 bitmap, which is wrapped with the error
 * code in a GroupResource.
 */
package com.chinamobile.rcs.contacts.glide;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c.j;
import com.bumptech.rcsglide.c.k;
import com.welravio.rcs.util.AndroidUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GroupImageDecoder implements k<InputStream, GroupBitmap> {

    private static final String TAG = "GroupImageDecoder";

    @Override
    public boolean handles(InputStream source, j options) throws IOException {
        // Accepts every stream, so this decoder is tried for any InputStream-to-GroupBitmap load.
        return true;
    }

    @Override
    public s<GroupBitmap> decode(InputStream inputStream, int reqWidth, int reqHeight, j options, a_2 dataSource) throws IOException {
        Log.e(TAG, "decode dataSource " + dataSource);
        // One 4-byte buffer is reused for each header field, so the reads must follow the writer's
        // order exactly.
        byte[] array = new byte[4];
        readFully(inputStream, array);
        int errorCode = AndroidUtil.bytesToInt(array, 0);
        readFully(inputStream, array);
        int width = AndroidUtil.bytesToInt(array, 0);
        readFully(inputStream, array);
        int height = AndroidUtil.bytesToInt(array, 0);
        readFully(inputStream, array);
        byte[] bytes = new byte[AndroidUtil.bytesToInt(array, 0)];
        readFully(inputStream, bytes);
        // ARGB_8888 uses 4 bytes per pixel, so a 100x100 image expects 40000 pixel bytes from the
        // length prefix.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        GroupBitmap groupBitmap = new GroupBitmap(bitmap, errorCode);
        return new GroupResource(groupBitmap);
    }

    /**
     * Loops because a single read may return fewer bytes than asked for. At end of stream it stops
     * early, so the unread tail keeps whatever bytes the buffer already held.
     */
    private static void readFully(InputStream in, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int n = in.read(buffer, offset, buffer.length - offset);
            if (n < 0) {
                break;
            }
            offset += n;
        }
    }
}
