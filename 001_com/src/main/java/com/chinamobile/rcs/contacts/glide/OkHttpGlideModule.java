/*
 * Glide module that sets the disk cache location and size and wires the avatar pipelines.
 * RcsGlideUrl loads go through OkHttpUrlLoader and become AvatarModel through RcsDecoder, with
 * RcsEncoder writing them back. GroupGlideUrl loads go through GroupImageLoader, whose fetcher
 * builds the group image stream. That stream becomes a GroupBitmap through GroupImageDecoder and
 * is cached by GroupImageEncoder.
 */
package com.chinamobile.rcs.contacts.glide;

import android.content.Context;

import com.bumptech.rcsglide.c.b.b.d;
import com.bumptech.rcsglide.c.d.f.f;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.d.c;
import com.bumptech.rcsglide.d_2;
import com.bumptech.rcsglide.h;
import com.welravio.rcs.business.model.profile.AvatarModel;

import java.io.InputStream;

public class OkHttpGlideModule implements c {
    @Override
    public void applyOptions(Context context, d_2 builder) {
        //设置缓存目录
        builder.a(new d(GlidePhotoLoader.BASE_PATH, "/RCS/contacts/image_cache/", 200 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, c_2 glide, h registry) {
        // The model class picks the loader: single contact URLs and group URLs each get their own
        // factory, both producing InputStreams.
        registry.b(RcsGlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(context));
        registry.b(GroupGlideUrl.class, InputStream.class, new GroupImageLoader.Factory(context));
        registry.b(GroupBitmap.class,new GroupImageEncoder());
        registry.b(AvatarModel.class,new RcsEncoder());
        // The resource class requested picks between the decoders that read InputStreams:
        // GroupBitmap or AvatarModel.
        registry.b(InputStream.class, GroupBitmap.class,new GroupImageDecoder());
        registry.b(InputStream.class, AvatarModel.class,new RcsDecoder());

        registry.a(AvatarModel.class, AvatarModel.class,new f());
        registry.a(GroupBitmap.class, GroupBitmap.class,new f());
    }
}
