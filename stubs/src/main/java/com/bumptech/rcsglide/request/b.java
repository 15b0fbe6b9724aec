// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.request;

/** Request: one load into one target. */
public class b {
    private volatile boolean running = true;
    private volatile boolean failed;
    private volatile boolean cleared;

    /** Whether the request has failed or was cleared, so that its target needs a new one. */
    public boolean h() {
        return failed || cleared;
    }

    public boolean isRunning() {
        return running;
    }

    public void clear() {
        cleared = true;
        running = false;
    }

    /** Marks the request done, failed or not. */
    public void done(boolean ok) {
        failed = !ok;
        running = false;
    }
}
