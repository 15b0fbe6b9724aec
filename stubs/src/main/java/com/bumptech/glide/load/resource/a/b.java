// Stand-in for Glide 3's GlideDrawable as the product's shrunk build named it (not served under this name): the
// drawable that a load produced, wrapping the one Glide 4 decoded.
package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class b extends DrawableWrapper {
    public b(Drawable drawable) {
        super(drawable);
    }
}
