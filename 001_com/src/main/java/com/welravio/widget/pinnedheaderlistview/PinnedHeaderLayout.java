package com.welravio.widget.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that holds the group list (the expandable list of groups) on the group screens; shown
 * when there are groups, hidden for the empty hint.
 */
public class PinnedHeaderLayout extends FrameLayout {

    /**
     * Adds nothing to FrameLayout; layouts and screens refer to the group list's holder by this
     * type.
     */
    public PinnedHeaderLayout(Context context) {
        super(context);
    }

    public PinnedHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
