/*
 * Turns an XML response into a bitmap. XStream parses the stream into a PhotoResponseBean, its
 * data field is Base64-decoded, and the bytes go through StreamBitmapDecoder's normal decoding at
 * the requested size. A failure while parsing or Base64-decoding is logged and gives a null
 * resource instead of an exception. IOExceptions from the final decode still propagate to the
 * caller.
 */
package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.ixvono.common.profilejar.util.Utils;
import com.ixvono.common.utils.LogF;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 解析XML中Base64编码的头像数据
 */
public class GlidePhotoDecoder extends StreamBitmapDecoder {

    private static final String TAG = GlidePhotoDecoder.class.getSimpleName();

    public GlidePhotoDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        super(downsampler, byteArrayPool);
    }

    @Override
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                   @NonNull Options options) throws IOException {
        InputStream stream = null;
        Resource<Bitmap> result = null;
        byte[] datas;
        try {
            // The underscore replacement "_" leaves underscores in element names unchanged.
            XStream xstream = new XStream(new DomDriver(null, new XmlFriendlyNameCoder("_-", "_")));
            // The type rules start by denying every type, then allow nulls, primitives, String,
            // PhotoResponseBean and anything in its package. Any other type named in the XML makes
            // fromXML throw, which lands in the catch below.
            xstream.addPermission(NoTypePermission.NONE);
            xstream.addPermission(NullPermission.NULL);
            xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xstream.allowTypes(new Class[]{PhotoResponseBean.class, String.class});
            xstream.allowTypesByWildcard(new String[]{PhotoResponseBean.class.getPackage().getName() + ".*"});
            xstream.processAnnotations(PhotoResponseBean.class);
            PhotoResponseBean bean = (PhotoResponseBean) xstream.fromXML(source);
            datas = Utils.base64StrToByteArray(bean.getData());
            // Wraps the decoded bytes together with their exact length before they go to the base
            // decoder.
            stream = ContentLengthInputStream.obtain(new ByteArrayInputStream(datas), datas.length);
        } catch (Exception e) {
            LogF.e(TAG, "GlidePhotoDecoder decode fail");
        }
        if (null != stream) {
            result = super.decode(stream, width, height, options);
        }
        return result;
    }
}
