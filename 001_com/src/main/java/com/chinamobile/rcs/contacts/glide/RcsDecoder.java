/*
 * Turns a stream into an AvatarModel wrapped in RcsResource, choosing how to parse it by the data
 * source. Remote streams go through Utils.stream2Avatar and have their raw bytes decoded to a
 * bitmap. Local streams get a two-pass downsampling decode. Disk-cache streams are read in the
 * length-prefixed layout that RcsEncoder writes.
 */
package com.chinamobile.rcs.contacts.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c.j;
import com.bumptech.rcsglide.c.k;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.profile.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class RcsDecoder implements k<InputStream, AvatarModel> {

    private static final String TAG = "RcsDecoder";

    @Override
    public boolean handles(InputStream source, j options) throws IOException {
        // Accepts every stream; the switch in decode decides how to read it.
        return true;
    }

    @Override
    public s<AvatarModel> decode(InputStream source, int width, int height, j options, a_2 dataSource) throws IOException {
        Log.e(TAG,"decode dataSource "+dataSource);
        AvatarModel model = null;
        switch (dataSource){
             case REMOTE:
                 // The encoded bytes are decoded to an ARGB_8888 bitmap and then cleared with
                 // setData(null), so the model keeps only the bitmap.
                 model= Utils.stream2Avatar(source);
                 byte[] bytes = model.getData();
                 BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                 bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                 Bitmap bitmap= BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bitmapOptions);
                 model.setBitmap(bitmap);
                 model.setData(null);
                 break;
             case LOCAL_CONTACT:
             case LOCAL_YELLOW:
             case LOCAL_LOGO:
                 model = new AvatarModel();
                 BitmapFactory.Options bitmapOptions1 = new BitmapFactory.Options();
                 bitmapOptions1.inJustDecodeBounds = true;
                 // The mark lets the bounds pass be rewound however far it reads, as the local
                 // fetchers buffer the stream.
                 source.mark(Integer.MAX_VALUE);
                 BitmapFactory.decodeStream(source, null, bitmapOptions1);
                 int outWidth = bitmapOptions1.outWidth;
                 if (outWidth>width){
                     // The sample size is the width ratio rounded: a 400-pixel-wide photo for a
                     // 100-pixel target gives 4, and 250 for 100 gives round(2.5) = 3. Only width
                     // is compared, and images no wider than the target decode at full size.
                     bitmapOptions1.inSampleSize = Math.round(outWidth*1.0f/width);
                 }
                 bitmapOptions1.inJustDecodeBounds = false;
                 bitmapOptions1.inPurgeable = true;
                 bitmapOptions1.inInputShareable = true;
                 // Rewinds to the mark so the second pass decodes from the first byte, now with
                 // the sample size set.
                 source.reset();
                 Bitmap inputStreamBitmap=BitmapFactory.decodeStream(source, null, bitmapOptions1);
                 model.setBitmap(inputStreamBitmap);
                 break;
             case RESOURCE_DISK_CACHE:
                 //2.1 两个值：int类型 Bytes[]
                 byte[] readBytes = new byte[4];//4个字节用
                 // Reads fields in the order RcsEncoder writes them: a 4-byte length and the UTF-8
                 // service id, the same for the service level, then width, height and pixel byte
                 // count, then the raw pixels.
                 source.read(readBytes);
                 int length = AndroidUtil.bytesToInt(readBytes, 0);
                 //2.2 开辟相应的长度byte[]
                 byte[] bytesServId = new byte[length];
                 source.read(bytesServId);
                 String servId = new String(bytesServId, "UTF-8");
                 source.read(readBytes);
                 length = AndroidUtil.bytesToInt(readBytes, 0);
                 byte[] bytesServLevel = new byte[length];
                 source.read(bytesServLevel);
                 String servLevel = new String(bytesServLevel, "UTF-8");
                 //1、得到缓存在磁盘中的图片的基本数据信息
                 //1.1得到宽
                 source.read(readBytes);
                 int width1 = AndroidUtil.bytesToInt(readBytes, 0);
                 //1.2得到高
                 source.read(readBytes);
                 int height1 = AndroidUtil.bytesToInt(readBytes, 0);
                 //1.3得到数据长度
                 source.read(readBytes);
                 int dataLength = AndroidUtil.bytesToInt(readBytes, 0);
                 //读取数据byte[]
                 byte[] data = new byte[dataLength];
                 source.read(data);
                 //读取到的数据转换成Bitmap
                 Bitmap cacheBitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
                 cacheBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
                 model = new AvatarModel();
                 model.setBitmap(cacheBitmap);
                 model.setServId(servId);
                 model.setServLevel(servLevel);
                 break;
             default:
                 // Any other source leaves model null, so the returned RcsResource wraps null.
                 break;
         }
        return new RcsResource(model);
    }

}
