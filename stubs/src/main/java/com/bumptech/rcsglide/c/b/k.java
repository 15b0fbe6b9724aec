// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.rcsglide.c.a.b;
import com.bumptech.rcsglide.c.a_2;
import com.bumptech.rcsglide.c.c.n;
import com.bumptech.rcsglide.c.c.r;
import com.bumptech.rcsglide.c.d.f.f;
import com.bumptech.rcsglide.c.l;
import com.bumptech.rcsglide.c.m;
import com.bumptech.rcsglide.g_2;
import com.bumptech.rcsglide.request.d;
import com.bumptech.rcsglide.request.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Engine: runs a load off the main thread (disk cache, else the registered model loader's fetcher, the
 * decoder, the options' transformation, the encoder into the disk cache) and tells the listener and the
 * target on the main thread.
 */
public final class k {
    private final Context context;
    private final com.bumptech.rcsglide.h registry;
    private final File folder;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Unbounded, with one thread per concurrent load; Glide's source executor has a small fixed
     * pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread t = new Thread(runnable, "rcsglide-load");
        t.setDaemon(true);
        return t;
    });

    public k(Context context, com.bumptech.rcsglide.h registry, File folder) {
        this.context = context;
        this.registry = registry;
        this.folder = folder;
    }

    /** Drops the disk cache entry of the model's resource, so that the next load fetches it anew. */
    public void a(Object model, e options, Class<?> resourceClass, h strategy) {
        File file = cacheFile(model, resourceClass);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Loads at once on the calling thread with the given decoder: the disk cache, else the model's fetcher.
     * Returns the resource and where its data came from, or null when there was none.
     */
    public <R> Object[] a(Context context, Object model, e options, Class<R> resourceClass, h strategy,
            com.bumptech.rcsglide.c.k<InputStream, R> decoder, long rawId, String phone, String path) throws Exception {
        File file = cacheFile(model, resourceClass);
        if (strategy.b() && file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                s<R> cached = decoder.decode(in, options.width(), options.height(), options.options(),
                        a_2.RESOURCE_DISK_CACHE);
                if (cached != null) {
                    return new Object[] {cached, a_2.RESOURCE_DISK_CACHE};
                }
            }
        }
        com.bumptech.rcsglide.c.c.o<Object, Object> factory = registry.loaderFor(model.getClass());
        if (factory == null) {
            return null;
        }
        n.a_2<Object> loadData = factory.build(new r()).buildLoadData(model, options.width(), options.height(),
                options.options());
        final b<Object> fetcher = loadData.c;
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Object> data = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        fetcher.loadData(g_2.NORMAL, new b.a_2<Object>() {
            @Override
            public void a(Object d) {
                data.set(d);
                latch.countDown();
            }

            @Override
            public void a(Exception e) {
                error.set(e);
                latch.countDown();
            }
        });
        try {
            if (!latch.await(30, TimeUnit.SECONDS)) {
                fetcher.cancel();
                throw new o("Timed out loading " + model);
            }
            if (error.get() != null) {
                throw error.get();
            }
            a_2 source = fetcher.getDataSource();
            s<R> resource = decoder.decode((InputStream) data.get(), options.width(), options.height(),
                    options.options(), source);
            if (resource == null) {
                return null;
            }
            encode(resource, resourceClass, file, options, strategy, source);
            return new Object[] {resource, source};
        } finally {
            fetcher.cleanup();
        }
    }

    /** Starts a load for a target. */
    public <R> void load(final Object model, final Class<R> resourceClass, final e options, final d<R> listener,
            final com.bumptech.rcsglide.request.target.h<R> target, final com.bumptech.rcsglide.request.b request) {
        // Loads of the same model are not joined, unlike Glide; each runs and fetches on its own.
        executor.execute(() -> {
            try {
                run(model, resourceClass, options, listener, target, request);
            } catch (Exception e) {
                fail(new o("Failed to load " + model, e), model, listener, target, request, options);
            }
        });
    }

    private <R> void run(final Object model, final Class<R> resourceClass, final e options, final d<R> listener,
            final com.bumptech.rcsglide.request.target.h<R> target, final com.bumptech.rcsglide.request.b request)
            throws Exception {
        if (model == null) {
            fail(new o("No model"), model, listener, target, request, options);
            return;
        }
        final h strategy = options.strategy();
        final File file = cacheFile(model, resourceClass);
        // Unlike Glide's Engine, there is no memory cache, and the data cache (strategy a()) is
        // never read or written.
        if (strategy.b() && file.exists()) {
            // Cached files skip decoder.handles(), which Glide's decode path checks; each decoder
            // reopens the file.
            for (com.bumptech.rcsglide.c.k<Object, Object> decoder : registry.decodersFor(InputStream.class, resourceClass)) {
                try (InputStream in = new FileInputStream(file)) {
                    @SuppressWarnings("unchecked")
                    s<R> cached = (s<R>) decoder.decode(in, options.width(), options.height(), options.options(),
                            a_2.RESOURCE_DISK_CACHE);
                    if (cached != null && cached.get() != null) {
                        ready(cached.get(), model, a_2.RESOURCE_DISK_CACHE, listener, target, request);
                        return;
                    }
                }
            }
        }
        if (options.onlyFromCache()) {
            fail(new o("Not in the disk cache: " + model), model, listener, target, request, options);
            return;
        }
        com.bumptech.rcsglide.c.c.o<Object, Object> factory = registry.loaderFor(model.getClass());
        if (factory == null) {
            Object plain = plainResource(model, options);
            if (plain == null || !resourceClass.isInstance(plain)) {
                fail(new o("No model loader for " + model), model, listener, target, request, options);
            } else {
                ready(resourceClass.cast(plain), model, a_2.LOCAL, listener, target, request);
            }
            return;
        }
        n.a_2<Object> loadData = factory.build(new r()).buildLoadData(model, options.width(), options.height(),
                options.options());
        final b<Object> fetcher = loadData.c;
        fetcher.loadData(g_2.NORMAL, new b.a_2<Object>() {
            @Override
            public void a(Object data) {
                try {
                    a_2 source = fetcher.getDataSource();
                    s<R> resource = decode(data, resourceClass, options, source);
                    if (resource == null || resource.get() == null) {
                        fail(new o("No decoder for " + model), model, listener, target, request, options);
                        return;
                    }
                    m<R> transformation = options.transformation(resourceClass);
                    if (transformation != null && source != a_2.RESOURCE_DISK_CACHE) {
                        resource = transformation.transform(context, resource, options.width(), options.height());
                    }
                    encode(resource, resourceClass, file, options, strategy, source);
                    ready(resource.get(), model, source, listener, target, request);
                } catch (Exception e) {
                    fail(new o("Failed to decode " + model, e), model, listener, target, request, options);
                } finally {
                    fetcher.cleanup();
                }
            }

            @Override
            public void a(Exception e) {
                fetcher.cleanup();
                fail(new o("Failed to fetch " + model, e), model, listener, target, request, options);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <R> s<R> decode(Object data, Class<R> resourceClass, e options, a_2 source) throws Exception {
        for (com.bumptech.rcsglide.c.k<Object, Object> decoder : registry.decodersFor(data.getClass(), resourceClass)) {
            if (decoder.handles(data, options.options())) {
                s<Object> decoded = decoder.decode(data, options.width(), options.height(), options.options(), source);
                if (decoded != null) {
                    return new f<R>().a((s<R>) decoded);
                }
            }
        }
        return null;
    }

    private <R> void encode(s<R> resource, Class<R> resourceClass, File file, e options, h strategy, a_2 source) {
        l<Object> encoder = registry.encoderFor(resourceClass);
        if (!strategy.b() || encoder == null || source == a_2.RESOURCE_DISK_CACHE) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        @SuppressWarnings("unchecked")
        s<Object> r = (s<Object>) resource;
        if (!encoder.encode(r, file, options.options(), source)) {
            file.delete();
        }
    }

    /** A resource id, a file path or a file URI, read here without a registered loader. */
    private Object plainResource(Object model, e options) {
        if (model instanceof Integer) {
            return context.getResources().getDrawable((Integer) model, null);
        }
        String path = null;
        if (model instanceof File) {
            path = ((File) model).getPath();
        } else if (model instanceof Uri || model instanceof String) {
            Uri uri = Uri.parse(model.toString());
            path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.getScheme() == null ? model.toString() : null;
        }
        if (path == null) {
            return null;
        }
        // Decoded at full size, with none of Glide's downsampling to the options' width and
        // height.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private <R> void ready(final R resource, final Object model, final a_2 source, final d<R> listener,
            final com.bumptech.rcsglide.request.target.h<R> target, final com.bumptech.rcsglide.request.b request) {
        main.post(() -> {
            if (request.h()) {
                return;
            }
            request.done(true);
            if (listener == null || !listener.onResourceReady(resource, model, target, source, true)) {
                target.onResourceReady(resource, null);
            }
        });
    }

    private <R> void fail(final o error, final Object model, final d<R> listener,
            final com.bumptech.rcsglide.request.target.h<R> target, final com.bumptech.rcsglide.request.b request,
            final e options) {
        main.post(() -> {
            if (request.h()) {
                return;
            }
            request.done(false);
            if (listener == null || !listener.onLoadFailed(error, model, target, true)) {
                target.onLoadFailed(error, options.placeholder(context));
            }
        });
    }

    private File cacheFile(Object model, Class<?> resourceClass) {
        // Only the model and resource class make the key, so loads of other sizes or
        // transformations share one file; Glide's key also holds these.
        String key = String.valueOf(model) + "/" + resourceClass.getName();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder name = new StringBuilder();
            for (byte b : digest.digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(folder, name.toString());
        } catch (Exception e) {
            return new File(folder, Integer.toHexString(key.hashCode()));
        }
    }
}
