/*
 * Shows and hides an animated loading indicator inside a given parent. The container and image
 * views are found by ids from two overridable methods, which the constructor calls. The GIF is
 * loaded paused. showLoading and hideLoading toggle the container and the animation, and
 * mIsShowing makes repeated calls of either one do nothing.
 */
package com.galratec.module_enterprise.ui.view;

import android.support.annotation.RestrictTo;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_enterprise.R;
import com.ixvono.common.utils.LogF;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows and hides an animated GIF loading indicator.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LoadingController {
    private static final String TAG = "LoadingController";

    private final GifImageView mGifImageView;
    private ViewGroup mContent;
    private GifDrawable mGifDrawable;

    private boolean mIsShowing;

    public LoadingController(ViewGroup parent) {
        mContent = (ViewGroup) parent.findViewById(getLoadingContentId());
        mGifImageView = (GifImageView) mContent.findViewById(getLoadingImageId());

        // If decoding fails, mGifDrawable stays null and show and hide only toggle the container's
        // visibility.
        try {
            mGifDrawable = new GifDrawable(parent.getResources(), R.drawable.loadingnew);
            mGifDrawable.setLoopCount(0xFFFF);
            mGifDrawable.pause();
            mGifImageView.setImageDrawable(mGifDrawable);

        } catch (IOException e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    protected int getLoadingImageId() {
        return R.id.img_loading;
    }

    protected int getLoadingContentId() {
        return R.id.fl_loading;
    }

    public void showLoading() {
        if (!mIsShowing) {
            mIsShowing = true;
            mContent.setVisibility(View.VISIBLE);

            if (null != mGifDrawable) {
                mGifImageView.setImageDrawable(mGifDrawable);
                mGifDrawable.start();
            }
        }
    }

    public void hideLoading() {
        if (mIsShowing) {
            mIsShowing = false;
            mContent.setVisibility(View.GONE);

            if (null != mGifDrawable) {
                mGifDrawable.pause();
                // The GIF is rewound and detached here so that the next showLoading reattaches it
                // and starts from the first frame.
                mGifDrawable.seekToFrame(0);
                mGifImageView.setImageDrawable(null);
            }
        }
    }
}
