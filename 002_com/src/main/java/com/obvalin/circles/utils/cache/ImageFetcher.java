package com.obvalin.circles.utils.cache;

import android.content.Context;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads circles' images through Universal Image Loader, with its disk cache in the circles cache
 * directory.
 */
public class ImageFetcher {

    /**
     * Created once, and the first caller's context decides the disk cache directory.
     */
    private static ImageFetcher sInstance;

    /** Makes the file to load for a picture on this device (it may compress it first). */
    public interface LocalFileImageLoader {
        String compressBeforeLoade(String originPath, Object key);
    }

    private final ImageLoader mImageLoader;
    private LocalFileImageLoader mLocalFileImageLoader;

    private ImageFetcher(Context context) {
        mImageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton. If it was already initialised elsewhere, that
        // configuration stays, and the circles cache directory is not used.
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

    /**
     * There is one loader for the whole process, and setting a new one replaces the previous one.
     */
    public void setLocalFileImageLoader(LocalFileImageLoader loader) {
        mLocalFileImageLoader = loader;
    }

    public void clearLocalFileImageLoader() {
        mLocalFileImageLoader = null;
    }

    public DisplayImageOptions getDefaultOptions() {
        // RGB_565 takes 2 bytes per pixel instead of 4, but has no transparency.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** Options with the given placeholder, for loading, empty and failed loads alike. */
    public DisplayImageOptions getOptions(int defaultRes) {
        return new DisplayImageOptions.Builder().cloneFrom(getDefaultOptions())
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes).build();
    }

    /** Round pictures (portraits) with the given placeholder. */
    public DisplayImageOptions getRoundedOptions(int defaultRes) {
        return new DisplayImageOptions.Builder().cloneFrom(getOptions(defaultRes))
                .displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    /** Slightly rounded corners, for small pictures. */
    public DisplayImageOptions getSmallRoundedOptions(int defaultRes) {
        return new DisplayImageOptions.Builder().cloneFrom(getOptions(defaultRes))
                .displayer(new RoundedBitmapDisplayer(8)).build();
    }

    public void loadImage(String url, ImageView imageView, int defaultRes) {
        loadImage(url, imageView, getOptions(defaultRes), null);
    }

    public void loadImage(String url, ImageView imageView, int defaultRes, ImageLoadingListener listener) {
        loadImage(url, imageView, getOptions(defaultRes), listener);
    }

    /**
     * Loads a picture from the server or, for a path on this device, from its file (through the
     * local file loader when one is set).
     */
    public void loadImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        String uri = url;
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            // The image view is passed as the key for the compression.
            String path = mLocalFileImageLoader != null ? mLocalFileImageLoader.compressBeforeLoade(url, imageView) : url;
            uri = "file://" + path;
        }
        mImageLoader.displayImage(uri, imageView, options, listener);
    }
}
