// Stand-in for the Glide 3 entry point as the product's shrunk build named it (com.bumptech.glide.i: Glide's
// with, its request manager and request builder; not served under these names). Each request is handed on to the
// served Glide 4: the model, placeholder, crop, size, thumbnail, disk cache strategy, transformations, listener and
// view animation are applied to a Glide 4 request, which does the loading. The strategy, transformations, listener,
// animator and Glide 4 targets that it takes are the served library's own types.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.j;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public class i {
    private i() {
    }

    /** Requests bound to an Activity's lifecycle. */
    public static Manager a(Activity activity) {
        return new Manager(Glide.with(activity));
    }

    /** Requests bound to a context. */
    public static Manager b(Context context) {
        return new Manager(Glide.with(context));
    }

    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Builder a(String url) {
            return new Builder(manager, url);
        }

        public Builder a(int resourceId) {
            return new Builder(manager, resourceId);
        }

        public Builder a(Uri uri) {
            return new Builder(manager, uri);
        }
    }

    public static class Builder {
        private final RequestManager manager;
        private final Object model;
        private RequestOptions options = new RequestOptions();
        private RequestListener<Drawable> listener;
        private ViewPropertyTransition.Animator animator;
        private float thumbnail;
        private boolean asBitmap;
        private boolean asGif;

        Builder(RequestManager manager, Object model) {
            this.manager = manager;
            this.model = model;
        }

        public Builder a(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public Builder a(ViewPropertyTransition.Animator animator) {
            this.animator = animator;
            return this;
        }

        public Builder a(DiskCacheStrategy strategy) {
            options = options.diskCacheStrategy(strategy);
            return this;
        }

        /** centerCrop */
        public Builder a() {
            options = options.centerCrop();
            return this;
        }

        /** fitCenter */
        public Builder b() {
            options = options.fitCenter();
            return this;
        }

        /** placeholder */
        public Builder b(int resourceId) {
            options = options.placeholder(resourceId);
            return this;
        }

        /** thumbnail, as a fraction of the full size */
        public Builder a(float sizeMultiplier) {
            thumbnail = sizeMultiplier;
            return this;
        }

        /** override: the size to load at */
        public Builder a(int width, int height) {
            options = options.override(width, height);
            return this;
        }

        @SafeVarargs
        public final Builder a(Transformation<Bitmap>... transformations) {
            options = options.transforms(transformations);
            return this;
        }

        /** asBitmap */
        public Builder j() {
            asBitmap = true;
            return this;
        }

        /** asGif */
        public Builder k() {
            asGif = true;
            return this;
        }

        private RequestBuilder<?> request() {
            RequestBuilder<?> builder;
            if (asBitmap) {
                builder = manager.asBitmap().load(model);
            } else if (asGif) {
                builder = manager.asGif().load(model);
            } else {
                RequestBuilder<Drawable> drawables = manager.load(model);
                if (listener != null) {
                    drawables = drawables.listener(listener);
                }
                builder = drawables;
            }
            builder = builder.apply(options);
            if (thumbnail > 0) {
                builder = builder.thumbnail(thumbnail);
            }
            if (animator != null) {
                builder = builder.transition(GenericTransitionOptions.with(animator));
            }
            return builder;
        }

        /** into an ImageView */
        public void a(ImageView view) {
            request().into(view);
        }

        /** into a target, which gets the loaded Bitmap, or the loaded drawable as a {@link b} */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void a(final j target) {
            ((RequestBuilder<Object>) request()).into(new SimpleTarget<Object>() {
                @Override
                public void onResourceReady(Object resource, Transition<? super Object> transition) {
                    target.onResourceReady(resource instanceof Drawable ? new b((Drawable) resource) : resource, null);
                }
            });
        }

        /** into a Glide 4 target, which gets the loaded resource */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void a(Target target) {
            ((RequestBuilder<Object>) request()).into(target);
        }
    }
}
