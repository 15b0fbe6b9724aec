/*
 * Reads theme resources as slices of two resource arrays, taking a fixed count of colors or a
 * caller-chosen count of drawables starting from a given index.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.cmic.module_base.R;

import java.util.ArrayList;
import java.util.List;

public class MessageThemeUtils {

    public static final int THEME_COLOR_NUMBER = 11;
    public static final int THEME_DRAWABLE_NUMBER = 12;

    /**
     * Only theme 1 reads anything; any other theme returns 11 zeros. Example: begeder 11 reads
     * indices 11 to 21 of R.array.colors, and a slot with no color value gets 0.
     */
    public static int[] getValueFromTheme(Context context, int theme, int begeder) {

        int[] colorVlaue = new int[THEME_COLOR_NUMBER];

        switch (theme) {
            case 1: {
                TypedArray typedArrayOne = context.getResources().obtainTypedArray(R.array.colors);

                for (int i = 0; i < colorVlaue.length; i++) {

                    colorVlaue[i] = typedArrayOne.getColor(begeder + i, 0);
                }

                typedArrayOne.recycle();
            }
            break;
            default:
                break;
        }

        return colorVlaue;
    }

    /**
     * Returns number drawables from index begeder onward, in order; a number of 0 or less gives an
     * empty list.
     */
    public static List<Drawable> getDrawableFromTheme(Context context, int number,
                                                      int begeder) {

        List<Drawable> drawables = new ArrayList<Drawable>();

        TypedArray typedArrayOne = context.getResources().obtainTypedArray(R.array.drawables);


        for (int i = 0; i < number; i++) {

            drawables.add(typedArrayOne
                    .getDrawable(begeder + i));

        }


        // Recycled only after every drawable has been read, since a TypedArray must not be used
        // after recycle.
        typedArrayOne.recycle();

        return drawables;
    }
}
