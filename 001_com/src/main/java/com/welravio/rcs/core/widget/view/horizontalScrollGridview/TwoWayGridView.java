package com.welravio.rcs.core.widget.view.horizontalScrollGridview;

import android.content.Context;
import android.util.AttributeSet;

/** The sideways-scrolling grid of one row that layouts name: a {@link TwoWayAbsListView}. */
public class TwoWayGridView extends TwoWayAbsListView {

    public TwoWayGridView(Context context) {
        // For views made in code: there are no attributes, so the defaults apply.
        this(context, null);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
