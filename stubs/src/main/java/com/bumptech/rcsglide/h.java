// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide;

import com.bumptech.rcsglide.c.c.o;
import com.bumptech.rcsglide.c.d.f.f;
import com.bumptech.rcsglide.c.k;
import com.bumptech.rcsglide.c.l;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registry: the model loaders, decoders and encoders that a GlideModule registers. */
public final class h {
    private final List<Object[]> loaders = new ArrayList<>();
    private final List<Object[]> decoders = new ArrayList<>();
    private final Map<Class<?>, l<?>> encoders = new LinkedHashMap<>();

    /** Appends a model loader factory for a model class and its data class. */
    public synchronized <M, D> h b(Class<M> modelClass, Class<D> dataClass, o<M, D> factory) {
        loaders.add(new Object[] {modelClass, dataClass, factory});
        return this;
    }

    /** Registers the disk cache encoder of a resource class. */
    public synchronized <T> h b(Class<T> resourceClass, l<T> encoder) {
        encoders.put(resourceClass, encoder);
        return this;
    }

    /** Appends a decoder from a data class to a resource class. */
    public synchronized <D, R> h b(Class<D> dataClass, Class<R> resourceClass, k<D, R> decoder) {
        decoders.add(new Object[] {dataClass, resourceClass, decoder});
        return this;
    }

    /** Registers a transcoder; the resources are handed on as they are decoded. */
    public synchronized <R, T> h a(Class<R> resourceClass, Class<T> transcodeClass, f<T> transcoder) {
        // The transcoder is ignored in this stub, unlike Glide, whose registry applies it to
        // decoded resources.
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized o<Object, Object> loaderFor(Class<?> modelClass) {
        for (Object[] e : loaders) {
            if (((Class<?>) e[0]).isAssignableFrom(modelClass)) {
                return (o<Object, Object>) e[2];
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<k<Object, Object>> decodersFor(Class<?> dataClass, Class<?> resourceClass) {
        List<k<Object, Object>> found = new ArrayList<>();
        for (Object[] e : decoders) {
            if (((Class<?>) e[0]).isAssignableFrom(dataClass) && resourceClass.isAssignableFrom((Class<?>) e[1])) {
                found.add((k<Object, Object>) e[2]);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public synchronized l<Object> encoderFor(Class<?> resourceClass) {
        return (l<Object>) encoders.get(resourceClass);
    }
}
