// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.c;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** LazyHeaders: headers built once. */
public final class j implements h {
    private final Map<String, String> headers;

    j(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> a() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof j && headers.equals(((j) o).headers);
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    /** Builder. */
    public static final class a_2 {
        private final Map<String, String> headers = new LinkedHashMap<>();

        public a_2 a(String key, String value) {
            // Replaces an earlier value; Glide's builder keeps both, joined by commas.
            headers.put(key, value);
            return this;
        }

        public j a() {
            return new j(new LinkedHashMap<>(headers));
        }
    }
}
