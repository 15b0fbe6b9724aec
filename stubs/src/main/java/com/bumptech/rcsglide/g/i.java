// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.g;

import android.graphics.Bitmap;

/** Util. */
public final class i {
    private i() {
    }

    /** The bytes a bitmap holds. */
    public static int a(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
