// Stand-in for SwipeRecyclerView's list (library relocated under com.velnonex, not served): a RecyclerView whose
// rows get swipe menus from its creator, and whose menu clicks go to its listener.
package com.velnonex.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {
    i creator;
    b listener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(i creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(b listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof h) {
            ((h) adapter).list = this;
        }
        super.setAdapter(adapter);
    }
}
