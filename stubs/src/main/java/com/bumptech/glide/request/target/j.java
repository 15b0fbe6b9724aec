// Stand-in for Glide 3's Target as the product's shrunk build named it (not served under this name): what a
// loaded resource is handed to.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public interface j<R> {
    void onResourceReady(R resource, Transition<? super R> glideAnimation);
}
