// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c;

import android.content.Context;

import com.bumptech.rcsglide.c.b.s;

import java.security.MessageDigest;

/** Transformation of a loaded resource. */
public interface m<T> {
    s<T> transform(Context context, s<T> resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
