/*
 * Plugs the OkHttp fetcher into Glide as a loader from GlideUrl models to input streams, limited
 * to MyGlideUrl instances.
 */
package com.cmcc.cmrcs.android.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private static final String TAG = OkHttpUrlLoader.class.getSimpleName();
    private final Call.Factory client;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build creates a new loader around the client SSLOkHttpClientUtils returns for a
            // null url; teardown has nothing to release.
            return new OkHttpUrlLoader(SSLOkHttpClientUtils.getClientForUrl(null));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl myGlideUrl, int width, int height, @NonNull Options options) {
        // Width, height and options are ignored; the url itself serves as the cache key, and every
        // load gets a fresh fetcher sharing the one client.
        return new LoadData<>(myGlideUrl, new OkHttpStreamFetcher(client, myGlideUrl));
    }

    @Override
    public boolean handles(@NonNull GlideUrl myGlideUrl) {
        // Plain GlideUrl models return false, leaving them to whatever other loaders Glide has
        // registered.
        return myGlideUrl instanceof MyGlideUrl;
    }
}
