package com.welravio.rcs.util;

import android.content.Context;

/** dp to px with the context's screen density. */
public class PxAndDp {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
