// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c;

import java.io.IOException;

/** HttpException: a load that the server answered with an error status. */
public class e extends IOException {
    private final int statusCode;

    public e(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The HTTP status. */
    public int a() {
        return statusCode;
    }
}
