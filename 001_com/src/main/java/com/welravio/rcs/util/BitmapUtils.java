package com.welravio.rcs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.util.bitmap.BitmapDisplayConfig;
import com.welravio.rcs.util.bitmap.callback.BitmapLoadCallBack;
import com.welravio.rcs.util.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older client's picture loader: pictures by path or address, kept in memory (by key) and, for those fetched
 * from an address, in a disk cache; shown on a view in the background, with a picture to show while loading.
 */
public class BitmapUtils {
    private static BitmapUtils sInstance;

    private final Context context;
    private final LruCache<String, Bitmap> memCache;
    private final File diskCacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private final Map<View, String> pendingUris = new WeakHashMap<>();

    private BitmapUtils(Context context) {
        this.context = context;
        memCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        diskCacheDir = new File(context.getCacheDir(), "bitmap");
    }

    public static synchronized BitmapUtils getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapUtils(RcsApplication.getContext());
        }
        return sInstance;
    }

    /** The picture shown while the next pictures load (and when they can't be loaded). */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        return configDefaultLoadingImage(context.getResources().getDrawable(resId, null));
    }

    public BitmapUtils configDefaultLoadingImage(Bitmap bitmap) {
        return configDefaultLoadingImage(new BitmapDrawable(context.getResources(), bitmap));
    }

    private BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        displayConfig.setLoadingDrawable(drawable);
        displayConfig.setLoadFailedDrawable(drawable);
        return this;
    }

    public void putBitmapToMemCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key, BitmapDisplayConfig config) {
        return key == null ? null : memCache.get(key);
    }

    /** The file that holds the picture: the path itself for a file on the phone, else its disk cache file. */
    public File getBitmapFileFromDiskCache(String uri) {
        if (uri == null) {
            return new File(diskCacheDir, "null");
        }
        if (!isRemote(uri)) {
            return new File(uri);
        }
        return new File(diskCacheDir, MD5Util.getMD5(uri));
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setLoadingDrawable(displayConfig.getLoadingDrawable());
        config.setLoadFailedDrawable(displayConfig.getLoadFailedDrawable());
        pendingUris.put(container, uri);
        Bitmap cached = getBitmapFromMemCache(uri, config);
        if (cached != null) {
            completed(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE, callBack);
            return;
        }
        if (callBack == null && container instanceof ImageView && config.getLoadingDrawable() != null) {
            ((ImageView) container).setImageDrawable(config.getLoadingDrawable());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapLoadFrom from = uri != null && isRemote(uri) && !getBitmapFileFromDiskCache(uri).exists()
                        ? BitmapLoadFrom.URI : BitmapLoadFrom.DISK_CACHE;
                final Bitmap bitmap = load(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingUris.get(container) != uri) {
                            putBitmapToMemCache(uri, bitmap);
                            return;
                        }
                        if (bitmap != null) {
                            putBitmapToMemCache(uri, bitmap);
                            completed(container, uri, bitmap, config, from, callBack);
                        } else if (callBack != null) {
                            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        } else if (container instanceof ImageView) {
                            ((ImageView) container).setImageDrawable(config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    private <T extends View> void completed(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                            BitmapLoadFrom from, BitmapLoadCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onLoadCompleted(container, uri, bitmap, config, from);
        } else if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        }
    }

    private static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    /** The picture of the path, or of the address (fetched into the disk cache once); null when there is none. */
    private Bitmap load(String uri) {
        if (uri == null) {
            return null;
        }
        File file = getBitmapFileFromDiskCache(uri);
        if (isRemote(uri) && !file.exists()) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    diskCacheDir.mkdirs();
                    File part = new File(diskCacheDir, file.getName() + ".part");
                    try (FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    part.renameTo(file);
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
