// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c.j;
import com.bumptech.rcsglide.c.m;

import java.util.LinkedHashMap;
import java.util.Map;

/** RequestOptions: how a load is done (cache, size, placeholder, transformations). */
public class e {
    h strategy = h.e;
    boolean onlyRetrieveFromCache;
    int width = Integer.MIN_VALUE;
    int height = Integer.MIN_VALUE;
    int placeholderId;
    final Map<Class<?>, m<?>> transformations = new LinkedHashMap<>();
    final j options = new j();

    /** diskCacheStrategy. */
    public e b(h strategy) {
        this.strategy = strategy;
        return this;
    }

    public e diskCacheStrategy(h strategy) {
        return b(strategy);
    }

    /** onlyRetrieveFromCache: load from the disk cache only, else fail. */
    public e b(boolean onlyFromCache) {
        this.onlyRetrieveFromCache = onlyFromCache;
        return this;
    }

    /** override: the size of a square target. */
    public e b(int size) {
        return a(size, size);
    }

    /** override: the size the resource is decoded for (Integer.MIN_VALUE: its own). */
    public e a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public e override(int width, int height) {
        return a(width, height);
    }

    /** placeholder. */
    public e a(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    /** transform: the transformation of a resource class. */
    public <T> e a(Class<T> resourceClass, m<T> transformation) {
        transformations.put(resourceClass, transformation);
        return this;
    }

    /** lock: the options are complete. */
    public e h() {
        // Changes after lock still take effect in this stub, unlike Glide, where changing locked
        // options throws.
        return this;
    }

    public h strategy() {
        return strategy;
    }

    public j options() {
        return options;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public boolean onlyFromCache() {
        return onlyRetrieveFromCache;
    }

    @SuppressWarnings("unchecked")
    public <T> m<T> transformation(Class<T> resourceClass) {
        return (m<T>) transformations.get(resourceClass);
    }

    public Drawable placeholder(Context context) {
        return placeholderId == 0 ? null : context.getResources().getDrawable(placeholderId, null);
    }
}
