package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The lock screen's list of chats: at most {@link #MAX_ROWS} rows tall (the row height that the lock list
 * measured), scrolling beyond them.
 */
public class LockScreenListView extends ListView {
    private static final int MAX_ROWS = 3;
    /**
     * Static, so one value serves every instance; 0 leaves the height as the parent gave it.
     */
    private static int sRowHeight;

    public LockScreenListView(Context context) {
        super(context);
    }

    public LockScreenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The height of one row, as the lock list measured it. */
    public static void setListViewHeight(int rowHeight) {
        sRowHeight = rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sRowHeight > 0) {
            // The given height mode is replaced by AT_MOST three rows: with 120 px rows the list
            // is at most 360 px, and shorter when it has fewer rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(sRowHeight * MAX_ROWS, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
