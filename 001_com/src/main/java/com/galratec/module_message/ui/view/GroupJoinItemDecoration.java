package com.galratec.module_message.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of the face-to-face member grid: each member gets the given number of pixels on its left
 * and on its right (so five columns use ten gaps of the row width).
 */
public class GroupJoinItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GroupJoinItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets space on both sides, so neighbours sit 2×space apart and the row's outer
        // edges get one space. For example, 8 gives 16 px between items.
        outRect.left = space;
        outRect.right = space;
    }
}
