package com.chinamobile.todoview.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Shows a picture of the MOA server in an image view (Universal Image Loader, set up on first use). */
public class ImageLoaderHelper {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is set up once with defaults on the application context, so it holds no
        // activity; later calls reuse it.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(url, imageView, options);
    }
}
