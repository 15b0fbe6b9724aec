package com.welravio.rcs.util.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welravio.rcs.util.bitmap.BitmapDisplayConfig;

/** Told on the main thread when a picture that {@code BitmapUtils.display} loads for a view is there, or not. */
public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
