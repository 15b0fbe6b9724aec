/*
 * Pull-to-refresh loading indicator that adds nothing to RotateLoadingLayout; its one constructor
 * passes mode, scroll direction and styled attributes straight through.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.content.res.TypedArray;

import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.ui.view.pulltorefresh.library.internal.RotateLoadingLayout;

public class BroadcastLoadingLayout extends RotateLoadingLayout {

    public BroadcastLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }
}
