// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.c;

import com.bumptech.rcsglide.c.a.b;
import com.bumptech.rcsglide.c.j;

/** ModelLoader: a model to the fetcher of its data. */
public interface n<Model, Data> {
    a_2<Data> buildLoadData(Model model, int width, int height, j options);

    boolean handles(Model model);

    /** LoadData: the key of a load and its fetcher. */
    class a_2<Data> {
        public final Object a;
        public final b<Data> c;

        public a_2(Object sourceKey, b<Data> fetcher) {
            this.a = sourceKey;
            this.c = fetcher;
        }
    }
}
