// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.a;

import com.bumptech.rcsglide.g_2;

/** DataFetcher: fetches the data of one load and tells its callback. */
public interface b<T> {
    void loadData(g_2 priority, a_2<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    com.bumptech.rcsglide.c.a_2 getDataSource();

    /** DataCallback. */
    interface a_2<T> {
        void a(T data);

        void a(Exception e);
    }
}
