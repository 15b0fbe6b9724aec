// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.rcsglide.c.b.o;
import com.bumptech.rcsglide.request.b;

/** Target: what a load's resource goes to. */
public interface h<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(o e, Drawable errorDrawable);

    void onResourceReady(R resource, com.bumptech.rcsglide.request.a.b<? super R> transition);

    void setRequest(b request);

    b getRequest();
}
