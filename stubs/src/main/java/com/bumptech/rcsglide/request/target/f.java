// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.rcsglide.c.b.o;
import com.bumptech.rcsglide.request.b;

/** SimpleTarget: a target that is no view. */
public abstract class f<R> implements h<R> {
    private b request;

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(o e, Drawable errorDrawable) {
    }

    @Override
    public void setRequest(b request) {
        this.request = request;
    }

    @Override
    public b getRequest() {
        return request;
    }
}
