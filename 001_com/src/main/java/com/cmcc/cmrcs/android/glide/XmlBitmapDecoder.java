/*
 * Glide decoder that turns a stream holding an avatar model into a bitmap: Utils.stream2Avatar
 * parses the stream, its data bytes are decoded with BitmapFactory, and the result is wrapped
 * against the given bitmap pool.
 */
package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.ixvono.common.profilejar.model.AvatarModel;
import com.ixvono.common.profilejar.util.Utils;

import java.io.IOException;
import java.io.InputStream;

public class XmlBitmapDecoder implements ResourceDecoder<InputStream, Bitmap>{
    private static final String ID = "XmlBitmapDecoder.com.chinamobile.rcs.contacts.glide";
    private final BitmapPool bitmapPool;
    private String  id;

    public XmlBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool =bitmapPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Accepts every stream without inspecting it, so malformed input shows up only during
        // decode.
        return true;
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        AvatarModel avatarModel=Utils.stream2Avatar(source);
        byte[] datas=avatarModel.getData();
        // Requested width and height are ignored and the image decodes at full size; if decoding
        // yields null, BitmapResource.obtain returns null as well.
        Bitmap bitmap= BitmapFactory.decodeByteArray(datas,0,datas.length);
        return BitmapResource.obtain(bitmap,bitmapPool);
    }
}
