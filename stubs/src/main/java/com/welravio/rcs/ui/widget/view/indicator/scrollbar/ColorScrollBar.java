// Stand-in for the tab indicator library (an open-source ViewPager indicator that the first commit holds relocated under
// the maker's package, not served): the members the older contacts tab calls, doing their work in plain views.
package com.welravio.rcs.ui.widget.view.indicator.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A bar of one colour under the chosen tab; its height in pixels. */
public class ColorScrollBar {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final View mOwner;
    private boolean mEnabled = true;

    public ColorScrollBar(Context context, int color, int height, View owner) {
        mPaint.setColor(color);
        mHeight = height;
        mOwner = owner;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        mOwner.invalidate();
    }

    /** Draws the bar under the tab view (in the owner's coordinates). */
    public void draw(Canvas canvas, View tab) {
        if (mEnabled && tab != null) {
            canvas.drawRect(tab.getLeft(), tab.getBottom() - mHeight, tab.getRight(), tab.getBottom(), mPaint);
        }
    }
}
