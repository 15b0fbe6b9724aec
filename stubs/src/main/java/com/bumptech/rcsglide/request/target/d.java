// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.rcsglide.c.b.o;
import com.bumptech.rcsglide.request.b;

/** ImageViewTarget: the resource goes into an image view, which holds the request as its tag. */
public class d<Z> implements h<Z> {
    protected final ImageView a;

    public d(ImageView view) {
        this.a = view;
    }

    public ImageView getView() {
        return a;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // A null placeholder keeps the old image here, unlike Glide, whose ImageViewTarget sets it
        // and so clears the view.
        if (placeholder != null && a != null) {
            a.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(o e, Drawable errorDrawable) {
        if (errorDrawable != null && a != null) {
            a.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.rcsglide.request.a.b<? super Z> transition) {
        setResource(resource);
    }

    /** Shows a Bitmap or Drawable resource. */
    protected void setResource(Z resource) {
        if (a == null) {
            return;
        }
        if (resource instanceof Bitmap) {
            a.setImageBitmap((Bitmap) resource);
        } else if (resource instanceof Drawable) {
            a.setImageDrawable((Drawable) resource);
        }
    }

    @Override
    public void setRequest(b request) {
        if (a != null) {
            a.setTag(request);
        }
    }

    @Override
    public b getRequest() {
        Object tag = a == null ? null : a.getTag();
        return tag instanceof b ? (b) tag : null;
    }
}
