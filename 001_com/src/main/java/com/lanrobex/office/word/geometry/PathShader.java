/*
 * Maps a path fill mode to an Android color filter that darkens or lightens painted colors, and
 * returns null for every other mode; callers share the single INSTANCE, since the constructor is
 * private.
 */
package com.lanrobex.office.word.geometry;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import javax.annotation.Nullable;

public final class PathShader {

    public static final PathShader INSTANCE = new PathShader();

    private PathShader() {
    }

    @Nullable
    public ColorFilter getPathFillFilter(CommonPath.Fill fill) {

        ColorFilter filter;
        switch (fill) {
        case Darken:
            // Multiplies each RGB channel by 0.6 and keeps alpha, so a channel of 200 becomes 120.
            ColorMatrix darkenMatrix = new ColorMatrix(new float[] { 0.6f, 0, 0, 0, 0f, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0 });
            filter = new ColorMatrixColorFilter(darkenMatrix);
            break;
        case DarkenLess:
            ColorMatrix darkenLessMatrix = new ColorMatrix(new float[] { 0.8f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0 });
            filter = new ColorMatrixColorFilter(darkenLessMatrix);
            break;
        case Lighten:
            // Scaling by 0.6 and adding 102 (255 × 0.4) keeps 255 at 255 and lifts 0 to 102,
            // pulling colors toward white; LightenLess uses 0.8 and 51.
            ColorMatrix lightenMatrix = new ColorMatrix(new float[] { 0.6f, 0, 0, 0, 255 * 0.4f, 0, 0.6f, 0, 0, 255 * 0.4f, 0, 0, 0.6f, 0, 255 * 0.4f, 0, 0, 0, 1, 0 });
            filter = new ColorMatrixColorFilter(lightenMatrix);
            break;
        case LightenLess:
            ColorMatrix lightenLessMatrix = new ColorMatrix(new float[] { 0.8f, 0, 0, 0, 255 * 0.2f, 0, 0.8f, 0, 0, 255 * 0.2f, 0, 0, 0.8f, 0, 255 * 0.2f,
                    0, 0, 0, 1, 0 });
            filter = new ColorMatrixColorFilter(lightenLessMatrix);
            break;
        default:
            filter = null;
            break;
        }

        return filter;
    }
}
