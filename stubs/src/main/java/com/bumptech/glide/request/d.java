// Stand-in for Glide 3's RequestListener as the product's shrunk build named it (not served under this name):
// told when a load fails or its resource is ready; true means the listener handled it.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.j;

public interface d<T, R> {
    boolean onException(Exception e, T model, j<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, j<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
