// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request;

import com.bumptech.rcsglide.c.b.h;

/** RequestOptions under its own name (the obfuscated one is {@link e}). */
public class RequestOptions extends e {
    @Override
    public RequestOptions b(h strategy) {
        super.b(strategy);
        return this;
    }

    @Override
    public RequestOptions diskCacheStrategy(h strategy) {
        super.b(strategy);
        return this;
    }

    @Override
    public RequestOptions override(int width, int height) {
        super.a(width, height);
        return this;
    }

    @Override
    public RequestOptions h() {
        return this;
    }
}
