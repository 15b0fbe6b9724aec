// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c;

import java.util.HashMap;
import java.util.Map;

/** Options: the settings a load was asked with. */
public final class j {
    private final Map<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T a(i<T> option) {
        return values.containsKey(option.key) ? (T) values.get(option.key) : option.defaultValue;
    }

    public <T> j a(i<T> option, T value) {
        values.put(option.key, value);
        return this;
    }
}
