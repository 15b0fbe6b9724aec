// Stand-in for SwipeRecyclerView's SwipeLayout (library relocated under com.velnonex, not served): the row that
// slides open to show its menu; SwipeMenuView asks whether it is open and hands it on as the closeable.
package com.velnonex.recyclerview.swipe;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout implements MenuCloseable {
    private boolean menuOpen;

    public SwipeLayout(Context context) {
        super(context);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    @Override
    public void close() {
        menuOpen = false;
        scrollTo(0, 0);
    }
}
