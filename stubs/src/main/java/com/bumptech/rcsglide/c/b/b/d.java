// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.b.b;

import java.io.File;

/** DiskLruCacheFactory: the disk cache's folder and size. */
public class d {
    private final File folder;
    private final long size;

    public d(String diskCacheFolder, String diskCacheName, long diskCacheSize) {
        this.folder = new File(diskCacheFolder, diskCacheName);
        // Kept only; Glide caps its cache at this size.
        this.size = diskCacheSize;
    }

    public File a() {
        return folder;
    }

    public long b() {
        return size;
    }
}
