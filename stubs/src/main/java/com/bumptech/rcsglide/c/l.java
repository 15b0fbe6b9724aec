// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c;

import com.bumptech.rcsglide.c.b.s;

import java.io.File;

/** ResourceEncoder: writes a resource to the disk cache. */
public interface l<T> {
    c_2 getEncodeStrategy(j options);

    boolean encode(s<T> resource, File file, j options, a_2 dataSource);
}
