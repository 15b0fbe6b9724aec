// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.b;

/** GlideException: why a load failed. */
public class o extends Exception {
    public o(String message) {
        super(message);
    }

    public o(String message, Throwable cause) {
        super(message, cause);
    }
}
