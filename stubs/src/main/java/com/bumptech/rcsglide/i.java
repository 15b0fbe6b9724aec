// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide;

import android.graphics.drawable.Drawable;

/** RequestManager: starts loads. */
public class i {
    private final c_2 glide;

    i(c_2 glide) {
        this.glide = glide;
    }

    /** as: a load of this resource class. */
    public <R> j<R> a(Class<R> resourceClass) {
        return new j<>(glide, resourceClass);
    }

    /** load: a drawable of the model (a resource id, a file path or URI). */
    public j<Drawable> a(Object model) {
        return new j<>(glide, Drawable.class).a(model);
    }

    public j<Drawable> load(Object model) {
        return a(model);
    }
}
