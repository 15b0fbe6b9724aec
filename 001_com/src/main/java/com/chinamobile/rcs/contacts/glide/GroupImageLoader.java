package com.chinamobile.rcs.contacts.glide;

import android.content.Context;

import com.bumptech.rcsglide.c.c.n;
import com.bumptech.rcsglide.c.c.o;
import com.bumptech.rcsglide.c.c.r;
import com.bumptech.rcsglide.c.j;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Maps a GroupGlideUrl to a fetcher that composites member avatars; no network client is used
 * directly.
 */
public class GroupImageLoader implements n<GroupGlideUrl, InputStream> {

    private Context context;

    public GroupImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public n.a_2<InputStream> buildLoadData(GroupGlideUrl model, int width, int height, j options) {
        return new n.a_2<>(model, new GroupImageFetcher(this.context, model));
    }

    @Override
    public boolean handles(GroupGlideUrl groupGlideUrl) {
        return true;
    }

    /**
     * The default factory for {@link GroupImageLoader}s.
     */
    public static class Factory implements o<GroupGlideUrl, InputStream> {
        /**
         * Shared client, created once with double-checked locking; volatile ensures other threads
         * see the fully built instance.
         */
        private static volatile Call.Factory internalClient;
        private Call.Factory client;
        private Context context;

        /**
         * Constructor for a new factory that uses a singleton {@link Call.Factory}.
         *
         * @see #getInternalClient()
         */
        public Factory(Context context) {
            this(context, getInternalClient());
        }

        /**
         * Lazily creates the {@link OkHttpClient}.
         */
        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                // Locks on another loader's factory class, so both factories share one lock.
                synchronized (OkHttpUrlLoader.Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        /**
         * Constructor for a new factory that uses the specified client.
         *
         * @param client The client to use.
         */
        public Factory(Context context, Call.Factory client) {
            this.context = context;
            this.client = client;
        }

        @Override
        public n<GroupGlideUrl, InputStream> build(r multiFactory) {
            // The stored client is never handed to the loader; only the context is passed.
            return new GroupImageLoader(this.context);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }


}
