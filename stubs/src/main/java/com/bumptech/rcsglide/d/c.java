// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.d;

import android.content.Context;

import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.d_2;
import com.bumptech.rcsglide.h;

/** GlideModule: named in the manifest (meta-data with the value "RcsGlideModule"). */
public interface c {
    void applyOptions(Context context, d_2 builder);

    void registerComponents(Context context, c_2 glide, h registry);
}
