/*
 * Placeholder drawable that draws its inner drawable once one is set, such as by HtmlImageGetter,
 * and otherwise draws nothing.
 */
package com.chinamobile.email.helper;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WrappedBitmapDrawable extends BitmapDrawable {

    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
