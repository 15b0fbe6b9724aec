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
 * Fetches an {@link InputStream} using the okhttp library.
 */
public class OkHttpUrlLoader implements n<RcsGlideUrl, InputStream> {
  private final Call.Factory client;
  private Context context;
  /**
   * The default factory for {@link OkHttpUrlLoader}s.
   */
  public static class Factory implements o<RcsGlideUrl, InputStream> {
    /**
     * Shared client, created lazily with double-checked locking. volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile Call.Factory internalClient;
    private Call.Factory client;
    private Context context;

    /**
     * Returns a lazily created singleton client.
     */
    private static Call.Factory getInternalClient() {
      if (internalClient == null) {
        synchronized (Factory.class) {
          if (internalClient == null) {
            internalClient = new OkHttpClient();
          }
        }
      }
      return internalClient;
    }

    public Factory(Context context) {
      this(context,getInternalClient());
    }

    /**
     * Constructor for a new Factory that runs requests using given client.
     *
     * @param context context handed to the created fetchers
     * @param client this is typically an instance of {@code OkHttpClient}.
     */
    public Factory(Context context, Call.Factory client) {
      this.context = context;
      this.client = client;
    }

    @Override
    public n<RcsGlideUrl, InputStream> build(r multiFactory) {
      return new OkHttpUrlLoader(context,client);
    }

    @Override
    public void teardown() {
      // Do nothing, this instance doesn't own the client.
    }
  }

  /**
   * @param context context handed to the created fetchers
   */
  public OkHttpUrlLoader(Context context, Call.Factory client) {
    this.context = context;
    this.client = client;
  }

  @Override
  public n.a_2<InputStream> buildLoadData(
          RcsGlideUrl model, int width, int height, j options) {
    // Each load gets its own fetcher, because the fetcher holds per-request state such as call,
    // stream and dataSource.
    return new a_2<>(model, new OkHttpStreamFetcher(context,client, model));
  }

  @Override
  public boolean handles(RcsGlideUrl model) {
    // Accepts every RcsGlideUrl. Choosing the source happens inside the fetcher.
    return true;
  }
}
