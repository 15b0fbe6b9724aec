// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide;

import android.widget.ImageView;

import com.bumptech.rcsglide.request.b;
import com.bumptech.rcsglide.request.d;
import com.bumptech.rcsglide.request.e;
import com.bumptech.rcsglide.request.target.h;

/** RequestBuilder: one load's model, options and listener, then its target. */
public class j<R> {
    private final c_2 glide;
    private final Class<R> resourceClass;
    private Object model;
    private e options = new e();
    private d<R> listener;

    j(c_2 glide, Class<R> resourceClass) {
        this.glide = glide;
        this.resourceClass = resourceClass;
    }

    /** load. */
    public j<R> a(Object model) {
        this.model = model;
        return this;
    }

    public j<R> load(Object model) {
        return a(model);
    }

    /** apply. */
    public j<R> a(e options) {
        this.options = options;
        return this;
    }

    public j<R> apply(e options) {
        return a(options);
    }

    /** listener. */
    public j<R> a(d<R> listener) {
        this.listener = listener;
        return this;
    }

    /** into: starts the load; the target holds the request. */
    public <Y extends h<R>> Y a(Y target) {
        Object old = target.getRequest();
        if (old instanceof b) {
            ((b) old).clear();
        }
        b request = new b();
        target.setRequest(request);
        target.onLoadStarted(glide.placeholder(options));
        glide.i().load(model, resourceClass, options, listener, target, request);
        return target;
    }

    /** into an image view. */
    public h<R> a(ImageView view) {
        // This stub makes no main-thread or null-view check, unlike Glide, whose into throws in
        // either case.
        return a(new com.bumptech.rcsglide.request.target.d<R>(view));
    }

    public h<R> into(ImageView view) {
        return a(view);
    }
}
