/*
 * Callbacks for cache lifecycle events: memory and disk init, flush, close, and clearing all,
 * memory or disk entries. Each clear also has a form that takes a key prefix.
 */
package com.cmcc.cmrcs.android.ui.utils.bitmap;

public interface BitmapCacheListener {
    public void onInitMemoryCacheFinished();
    public void onInitDiskFinished();
    public void onFlushCacheFinished();
    public void onCloseCacheFinished();
    public void onClearCacheFinished();
    public void onClearCacheFinished(String keyPrefix);
    public void onClearMemoryCacheFinished();
    public void onClearMemoryCacheFinished(String keyPrefix);
    public void onClearDiskCacheFinished();
    public void onClearDiskCacheFinished(String keyPrefix);
}
