// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c;

/** Option: a named setting of a load with its default. */
public final class i<T> {
    final String key;
    final T defaultValue;

    private i(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> i<T> a(String key, T defaultValue) {
        return new i<>(key, defaultValue);
    }

    public static <T> i<T> a(String key) {
        return new i<>(key, null);
    }
}
