package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

/**
 * Starts the app's Glide requests for one context (what Glide's annotation processor generates).
 */
public class GlideRequests {

    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Bitmap> asBitmap() {
        // Each call starts a new request with Bitmap results.
        return new GlideRequest<>(Bitmap.class, manager.asBitmap());
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(Drawable.class, manager.asDrawable());
    }

    public GlideRequest<Drawable> load(Object model) {
        // Without asBitmap, loads give Drawable results.
        return asDrawable().load(model);
    }
}
