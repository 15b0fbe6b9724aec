/*
 * Wraps a URL string as a GlideUrl and adds nothing of its own.
 */
package com.cmcc.cmrcs.android.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class Base64GlideUrl extends GlideUrl {

    public Base64GlideUrl(String url) {
        super(url);
    }
}
