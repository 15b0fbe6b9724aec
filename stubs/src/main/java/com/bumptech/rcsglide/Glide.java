// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide;

import android.content.Context;

/** Glide under its own name (the obfuscated one is {@link c_2}). */
public final class Glide {
    private Glide() {
    }

    public static i with(Context context) {
        return c_2.b(context);
    }
}
