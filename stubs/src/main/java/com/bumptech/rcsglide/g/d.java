// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.g;

import android.os.SystemClock;

/** LogTime. */
public final class d {
    private d() {
    }

    public static long a() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /** Milliseconds since the given time of a(). */
    public static double a(long start) {
        return (a() - start) / 1e6d;
    }
}
