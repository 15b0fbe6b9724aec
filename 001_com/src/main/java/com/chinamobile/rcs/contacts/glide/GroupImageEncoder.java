/*
 * Writes a finished group avatar to a disk cache file in the same layout GroupImageDecoder reads:
 * error code, width, height and pixel byte count as 4-byte ints, then the raw pixels. Only a
 * bitmap whose error code is 0, meaning it has no placeholder avatars, is written, so images with
 * missing members are rebuilt on the next load.
 */
package com.chinamobile.rcs.contacts.glide;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c.c_2;
import com.bumptech.rcsglide.c.j;
import com.bumptech.rcsglide.c.l;
import com.welravio.rcs.util.AndroidUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class GroupImageEncoder implements l<GroupBitmap> {

    private static final String TAG = "GroupImageEncoder";

    @Override
    public c_2 getEncodeStrategy(j options) {
        // TRANSFORMED makes the cache store the resource after transformation rather than the
        // source data.
        return c_2.TRANSFORMED;
    }

    @Override
    public boolean encode(s<GroupBitmap> resource, File file, j options, a_2 dataSource) {
        boolean success = true;
        GroupBitmap groupBitmap = resource.get();
        int errorCode = groupBitmap.getErrorCode();
        Log.e(TAG, "encode file:" + file.getAbsolutePath() + ", dataSource:" + dataSource + ",errorCode:" + errorCode);
        // An error code of -1 means default avatars filled in for some members, so nothing is
        // written to the file.
        if (errorCode == 0) {
            Bitmap bitmap = groupBitmap.getBitmap();
            // Success is reset here and set back to true only after every field and the pixel
            // bytes have been written.
            success = false;
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                // The field order must match GroupImageDecoder.decode, because that method reads
                // the ints back positionally.
                os.write(AndroidUtil.intToBytes(errorCode));
                os.write(AndroidUtil.intToBytes(bitmap.getWidth()));
                os.write(AndroidUtil.intToBytes(bitmap.getHeight()));
                int byteCount = bitmap.getByteCount();
                os.write(AndroidUtil.intToBytes(byteCount));
                ByteBuffer buffer = ByteBuffer.allocate(byteCount);
                bitmap.copyPixelsToBuffer(buffer);
                os.write(buffer.array());
                os.close();
                success = true;
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to encode Bitmap", e);
                }
            } finally {
                // Closes the stream when a write threw before the close call in the try block.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return success;
    }


}
