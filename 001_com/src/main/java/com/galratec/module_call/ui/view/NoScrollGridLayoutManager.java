package com.galratec.module_call.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of the video call members that the user cannot scroll: every member tile stays in place.
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
