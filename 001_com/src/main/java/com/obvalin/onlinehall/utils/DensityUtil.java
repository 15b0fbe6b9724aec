package com.obvalin.onlinehall.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Rounds half up: 3dp at density 1.5 is 4.5, giving 5 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
