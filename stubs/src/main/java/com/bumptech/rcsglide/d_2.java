// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide;

import com.bumptech.rcsglide.c.b.b.d;

/** GlideBuilder: the options a GlideModule sets. */
public final class d_2 {
    d diskCache;

    public d_2 a(d diskCacheFactory) {
        this.diskCache = diskCacheFactory;
        return this;
    }
}
