/*
 * Shrinks pages vertically as they move away from the center of a ViewPager, giving a gallery
 * look.
 */
package com.galratec.module_enterprise.ui.util;

import android.support.annotation.RestrictTo;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 类描述：画廊效果
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RotationPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.89f;

    @Override
    public void transformPage(View page, float position) {
        // Example: a page 0.05 from the center gets scale 0.95; a page more than 0.11 away is held
        // at 0.89.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 10 * Math.abs(position);

        // Pages one full width or more to the left are set straight to the minimum scale.
        if (position <= -1f) {
            page.setScaleY(MIN_SCALE);
        } else if (position < 0) {
            page.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) {
            page.setScaleY(scaleFactor);
        } else if (position >= 1) {
            page.setScaleY(scaleFactor);
        }
    }
}
