package com.obvalin.circles.utils.cache;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads circles' images through Universal Image Loader, with its disk cache in the circles cache
 * directory.
 */
public class ImageFetcher {

    private static ImageFetcher sInstance;

    private final ImageLoader mImageLoader;

    private ImageFetcher(Context context) {
        mImageLoader = ImageLoader.getInstance();
        if (!mImageLoader.isInited()) {
            mImageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .diskCache(new UnlimitedDiscCache(ImageCache.getExternalCacheDir(context)))
                    .build());
        }
    }

    public static synchronized ImageFetcher getFetcherInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageFetcher(context);
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
