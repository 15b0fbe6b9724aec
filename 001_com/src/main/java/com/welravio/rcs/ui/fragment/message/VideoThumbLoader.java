package com.welravio.rcs.ui.fragment.message;

import android.widget.ImageView;

import com.cmcc.cmrcs.android.ui.utils.VideoThumbLoaderAsync;

/** A video's thumbnail into a list row's image, as the running program loads them (cached, else in the background). */
public class VideoThumbLoader extends VideoThumbLoaderAsync {

    /**
     * This is the parent's loader under the older name; the path, view and position go on
     * unchanged.
     */
    public void load(String path, ImageView imageView, int position) {
        showVideoThumbByAsynctask(path, imageView, position);
    }
}
