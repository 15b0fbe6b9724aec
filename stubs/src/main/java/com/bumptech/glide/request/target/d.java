// Stand-in for Glide 3's GlideDrawableImageViewTarget as the product's shrunk build named it (not served under
// this name): shows the loaded drawable in an ImageView.
package com.bumptech.glide.request.target;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.transition.Transition;

public class d implements j<b> {
    private final ImageView view;

    public d(ImageView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(b resource, Transition<? super b> glideAnimation) {
        view.setImageDrawable(resource);
    }
}
