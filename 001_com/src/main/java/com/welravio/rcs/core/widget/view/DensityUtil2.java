package com.welravio.rcs.core.widget.view;

import android.content.res.Resources;

/** dp to px with the screen's density, where no Context is at hand. */
public class DensityUtil2 {

    /**
     * Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5, which gives 28 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
