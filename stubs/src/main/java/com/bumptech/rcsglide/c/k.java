// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c;

import com.bumptech.rcsglide.c.b.s;

import java.io.IOException;

/** ResourceDecoder: data of type T to a resource of type Z. */
public interface k<T, Z> {
    boolean handles(T source, j options) throws IOException;

    s<Z> decode(T source, int width, int height, j options, a_2 dataSource) throws IOException;
}
