package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A Glide request on which the request options can be chained directly (what Glide's annotation
 * processor generates for the app).
 */
public class GlideRequest<T> extends RequestBuilder<T> {

    /**
     * Takes over the other builder's model and options, with results of transcodeClass.
     */
    GlideRequest(Class<T> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    private GlideRequest<T> with(RequestOptions options) {
        // Must call super.apply: calling apply here would come back into with and never end.
        // Options given earlier stay unless these set them again.
        super.apply(options);
        return this;
    }

    public GlideRequest<T> placeholder(int resourceId) {
        return with(new RequestOptions().placeholder(resourceId));
    }

    public GlideRequest<T> placeholder(Drawable drawable) {
        return with(new RequestOptions().placeholder(drawable));
    }

    public GlideRequest<T> error(int resourceId) {
        return with(new RequestOptions().error(resourceId));
    }

    public GlideRequest<T> error(Drawable drawable) {
        return with(new RequestOptions().error(drawable));
    }

    public GlideRequest<T> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return with(new RequestOptions().diskCacheStrategy(strategy));
    }

    public GlideRequest<T> skipMemoryCache(boolean skip) {
        return with(new RequestOptions().skipMemoryCache(skip));
    }

    public GlideRequest<T> override(int width, int height) {
        return with(new RequestOptions().override(width, height));
    }

    public GlideRequest<T> transform(@NonNull Transformation<Bitmap> transformation) {
        return with(new RequestOptions().transform(transformation));
    }

    public GlideRequest<T> centerCrop() {
        return with(new RequestOptions().centerCrop());
    }

    public GlideRequest<T> dontAnimate() {
        return with(new RequestOptions().dontAnimate());
    }

    @Override
    public GlideRequest<T> apply(@NonNull RequestOptions options) {
        // Overridden only so that chains keep the GlideRequest type.
        return with(options);
    }

    @Override
    public GlideRequest<T> listener(RequestListener<T> listener) {
        super.listener(listener);
        return this;
    }

    @Override
    public GlideRequest<T> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(String model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(Uri model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(File model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(Integer model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(URL model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(byte[] model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(Bitmap model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<T> load(Drawable model) {
        super.load(model);
        return this;
    }
}
