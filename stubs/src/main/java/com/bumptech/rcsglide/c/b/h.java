// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.b;

/** DiskCacheStrategy: a ALL, b NONE, c DATA, d RESOURCE, e AUTOMATIC. */
public class h {
    public static final h a = new h(true, true);
    public static final h b = new h(false, false);
    public static final h c = new h(true, false);
    public static final h d = new h(false, true);
    /**
     * Same as ALL here; Glide's AUTOMATIC picks by data source.
     */
    public static final h e = new h(true, true);

    private final boolean data;
    private final boolean resource;

    protected h(boolean data, boolean resource) {
        this.data = data;
        this.resource = resource;
    }

    /** Whether the decoded (transformed) resource is kept on disk. */
    public boolean b() {
        return resource;
    }

    /** Whether the fetched data is kept on disk. */
    public boolean a() {
        return data;
    }
}
