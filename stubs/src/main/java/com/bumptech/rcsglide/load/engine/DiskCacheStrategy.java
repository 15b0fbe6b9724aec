// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.load.engine;

import com.bumptech.rcsglide.c.b.h;

/** DiskCacheStrategy under its own name; its values are {@link h}'s. */
public final class DiskCacheStrategy extends h {
    private DiskCacheStrategy() {
        super(false, false);
    }
}
