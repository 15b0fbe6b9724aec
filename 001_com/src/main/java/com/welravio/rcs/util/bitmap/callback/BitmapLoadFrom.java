package com.welravio.rcs.util.bitmap.callback;

/** Where a shown picture came from. */
public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
