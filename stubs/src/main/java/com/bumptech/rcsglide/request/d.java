// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request;

import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.b.o;
import com.bumptech.rcsglide.request.target.h;

/** RequestListener: told first; answering true keeps the target from being told. */
public interface d<R> {
    boolean onLoadFailed(o e, Object model, h<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
