/*
 * Static helpers that start image loads from a string, resource id, Uri or local file path into an
 * ImageView or a caller's SimpleTarget, plus two calls that clear Glide's caches. Every load chain
 * applies DiskCacheStrategy.ALL and an animator: the shared fade-in, or a caller-supplied one in
 * one overload. Many chains also attach the shared requestListener. Overloads differ only in the
 * extra steps they chain, such as a placeholder id, a transformation, a size value or a width and
 * height. The class cannot be instantiated and holds no state beyond its two shared static
 * objects.
 */
package com.obvalin.onlinehall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.obvalin.onlinehall.anim.ViewAnimator;
import com.obvalin.onlinehall.executor.Interactor;
import com.obvalin.onlinehall.executor.ThreadExecutor;

import java.io.File;

/**
 * glide图片加载工具类
 */

public final class GlideLoader {

    /**
     * intoNineImageVIewAnimator tests only for TYPE_GIF; any other int, TYPE_IMAGE included, takes
     * the non-GIF branch.
     */
    public static final int TYPE_GIF = 0;
    public static final int TYPE_IMAGE = 1;

    //Constructor is hidden
    private GlideLoader() {
    }

    //全局加载监听
    private static RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                dataSource, boolean
                                               isFirstResource) {
            // Both callbacks return false, which in Glide's listener contract leaves the target to
            // apply the result or the failure as usual. The listener adds no behaviour of its own.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean
                isFirstResource) {
            return false;
        }
    };

    private static ViewPropertyTransition.Animator cusAnimator = new ViewPropertyTransition.Animator() {
        @Override
        public void animate(View view) {
            // Every load that passes this shared animator fades the view in with a duration of
            // 500.
            ViewAnimator.animate(view).fadeIn().duration(500).start();
        }
    };


    /**
     * Starts from the ImageView's own context. DiskCacheStrategy.ALL keeps both the fetched data
     * and the decoded result on disk, so a repeat load of the same string can skip the network.
     */
    public static void intoView(String resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);
    }

    /**
     * Takes the progress bar as a parameter and attaches no requestListener; instead it passes its
     * own target subclass so the bar can be hidden when the image arrives.
     */
    public static void intoView(String resId, final ImageView imageView, final ProgressBar progressBar) {
        i.b(imageView.getContext())
                .a(resId)
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(new com.bumptech.glide.request.target.d(imageView) {
                    @Override
                    public void onResourceReady(b resource, Transition
                            glideAnimation) {
                        // Calls the parent first so the image is set on the view, and only then
                        // hides the bar; no other path in this method touches the bar.
                        super.onResourceReady(resource, glideAnimation);
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Same as intoView(String, ImageView) plus one extra no-argument step before the disk-cache
     * option.
     */
    public static void intoCenterCropView(String resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a(cusAnimator)
                .a()
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    /**
     * Adds the placeholder id through an extra step right after the source; the rest matches the
     * two-argument overload.
     */
    public static void intoCenterCropView(String resId, ImageView imageView, int placehodler) {
        i.b(imageView.getContext())
                .a(resId)
                .b(placehodler)
                .a(requestListener)
                .a(cusAnimator)
                .a()
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    /**
     * Uses the no-argument b() step where the center-crop overloads use a(), and attaches no
     * requestListener.
     */
    public static void intoFitCenterView(String resId, ImageView imageView, int placehodler) {
        i.b(imageView.getContext())
                .a(resId)
                .b(placehodler)
                .a(cusAnimator)
                .b()
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }


    /**
     * The int overloads take a resource id instead of a string and attach no requestListener.
     */
    public static void intoCenterCropView(int resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .a(cusAnimator)
                .a()
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    public static void intoFitCenterView(int resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .a(cusAnimator)
                .b()
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    /**
     * The parameter shadows the static cusAnimator, so the caller's animator replaces the default
     * fade-in for this load only.
     */
    public static void intoCenterCropView(String resId, ImageView imageView, ViewPropertyTransition.Animator cusAnimator) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a(cusAnimator)
                .a()
                .a(DiskCacheStrategy.ALL)
                .a(imageView);
    }


    public static void intoNineImageVIewAnimator(String resId, ImageView imageView, int type) {
        // Example: type 0 takes the chain with k() and no listener; type 1 or 7 takes the other
        // chain, which has the listener and the a() step.
        if (type == TYPE_GIF) {
            i.b(imageView.getContext()).a(resId).k().a(cusAnimator)
                    .a(DiskCacheStrategy.ALL).a(imageView);
        } else {
            i.b(imageView.getContext()).a(resId).a(requestListener)
                    .a().a(cusAnimator)
                    .a(DiskCacheStrategy.ALL).a(imageView);
        }

    }


    /**
     * Chains the listener before the b() step and the animator after it; the three-argument
     * overload chains b() after the animator.
     */
    public static void intoFitCenterView(String resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .b()
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    /**
     * The Uri overloads accept content or file Uris; the names start with lowercase "into" plus
     * "center" or "fit".
     */
    public static void intocenterCropView(Uri uri, ImageView imageView) {
        i.b(imageView.getContext())
                .a(uri)
                .a()
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    public static void intofitCenterView(Uri uri, ImageView imageView) {
        i.b(imageView.getContext())
                .a(uri)
                .b()
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    /**
     * The caller's Bitmap transformation is applied after the cache option; the method does not
     * check it for null.
     */
    public static void intoTransView(String resId, ImageView imageView, Transformation<Bitmap>
            transformation) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(transformation)
                .a(imageView);

    }


    /**
     * The float size is passed through unchanged; nothing here checks its range.
     */
    public static void intoThumbnailView(String resId, ImageView imageView, float size) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a(size)
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    public static void intoVideoView(String path, ImageView imageView) {

        // The path is wrapped as a file Uri, so it must name a file on local storage rather than a
        // remote address.
        i.b(imageView.getContext())
                .a(Uri.fromFile(
                        new File(path)))
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);
    }

    /**
     * Width and height go through unchanged in a two-argument step placed just before the view is
     * given.
     */
    public static void intoOverrideView(String resId, ImageView imageView, int width, int height) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a()
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(width, height)
                .a(imageView);
    }

    /**
     * Builds exactly the same chain as intoView(String, ImageView); there is no step specific to
     * GIFs.
     */
    public static void intoGifView(String resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .a(requestListener)
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);
    }


    /**
     * Adds the j() step right after the source and attaches no requestListener.
     */
    public static void intoBitmapView(String resId, ImageView imageView) {
        i.b(imageView.getContext())
                .a(resId)
                .j()
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);

    }

    /**
     * Delivers the result to the caller's SimpleTarget instead of a view, so it needs an explicit
     * Context where the other methods use the view's.
     */
    public static void getBitmap(String resId, SimpleTarget<Bitmap> target, Context context) {
        i.b(context)
                .a(resId)
                .j()
                .a(cusAnimator)
                .a(DiskCacheStrategy.ALL)
                .a(target);

    }

    public static void clear(final Context context) {
        // Glide requires clearMemory to run on the main thread, so this method should only be
        // called from there.
        Glide.get(context).clearMemory();
    }

    /**
     * Glide does not allow clearDiskCache on the main thread, which is why the work is handed to
     * ThreadExecutor.
     */
    public static void clearDisk(final Context context) {
        ThreadExecutor.getInstance().run(new Interactor() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                // Runs after the disk cache is cleared, on the same executor instance that ran
                // this task.
                ThreadExecutor.getInstance().destory();
            }
        });

    }

}
