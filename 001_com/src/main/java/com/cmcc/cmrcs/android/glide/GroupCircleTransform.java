package com.cmcc.cmrcs.android.glide;

import android.content.Context;

/**
 * Crops a group photo to a circle, cached apart from contact photos.
 */
public class GroupCircleTransform extends CircleTransform {

    /**
     * The crop is the same, but the different class name gives it its own equality and disk cache
     * key.
     */
    public GroupCircleTransform(Context context) {
        super(context);
    }
}
