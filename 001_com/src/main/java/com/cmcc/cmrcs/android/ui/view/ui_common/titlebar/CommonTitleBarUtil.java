/*
 * Shortcuts that create a TitleBarBuilder, or set a title and build a TitleBar immediately, on an
 * already inflated title bar view.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.titlebar;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

public class CommonTitleBarUtil {
    public static TitleBarBuilder getTitleBarBuilder(@NonNull Activity context, @NonNull View rootView) {
        return new TitleBarBuilder(context, rootView);
    }

    public static TitleBarBuilder getTitleBarBuilder(@NonNull View rootView) {
        return new TitleBarBuilder(rootView);
    }

    /**
     * Uses the Activity constructor, so the back button finishes the activity.
     */
    public static TitleBar initTitleBarDefault(@NonNull Activity context, @NonNull View rootView,
                                               String title) {
        return new TitleBarBuilder(context, rootView).setTitle(title).build();
    }

    /**
     * Without an Activity nothing finishes by default, and the back button runs only the given
     * listener.
     */
    public static TitleBar initTitleBarWithBackBtListener(@NonNull View rootView, String title,
                                                          View.OnClickListener backBtListener) {
        return new TitleBarBuilder(rootView)
                .setTitle(title)
                .setOnBackBtClickListener(backBtListener)
                .build();
    }
}
