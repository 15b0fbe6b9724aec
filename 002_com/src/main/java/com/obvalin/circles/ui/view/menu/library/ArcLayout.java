package com.obvalin.circles.ui.view.menu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of an ArcMenu: folded, they lie hidden at the centre; unfolded, they stand on an arc
 * from fromDegrees to toDegrees around it, each childSize wide and high.
 */
public class ArcLayout extends ViewGroup {

    private static final int DEFAULT_CHILD_SIZE = 48;
    private int mChildSize;
    /**
     * Degrees with y growing downward: 0 is right and 90 is down. So 270 to 360 runs from the top
     * to the right.
     */
    private float mFromDegrees = 270.0f;
    private float mToDegrees = 360.0f;
    private boolean mExpanded;

    public ArcLayout(Context context) {
        super(context);
        mChildSize = (int) (DEFAULT_CHILD_SIZE * getResources().getDisplayMetrics().density);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChildSize = (int) (DEFAULT_CHILD_SIZE * getResources().getDisplayMetrics().density);
    }

    public void setArc(float fromDegrees, float toDegrees) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        requestLayout();
    }

    public void setChildSize(int size) {
        // Negative sizes are ignored.
        if (size >= 0) {
            mChildSize = size;
            requestLayout();
        }
    }

    public int getChildSize() {
        return mChildSize;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /** Folds the items when they are unfolded, and the other way round. */
    public void switchState(boolean showAnimation) {
        mExpanded = !mExpanded;
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE items are not drawn and take no touches while folded.
            getChildAt(i).setVisibility(mExpanded ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    @Override
    public void addView(View child) {
        // New items take the current state, so an item added while folded stays hidden.
        child.setVisibility(mExpanded ? VISIBLE : INVISIBLE);
        super.addView(child);
    }

    private int radius() {
        int count = Math.max(1, getChildCount());
        // Enough arc for all the items over the span in radians, never under two child sizes. The
        // +1 degree keeps a zero span from dividing by zero. With 48 px, 4 items and 90 degrees:
        // 192 / 1.588 gives 120.
        return Math.max(mChildSize * 2, (int) (mChildSize * count / Math.toRadians(Math.abs(mToDegrees - mFromDegrees) + 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, with room for the radius plus an item on every side of the centre.
        int size = 2 * (radius() + mChildSize);
        setMeasuredDimension(size, size);
        int spec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Folded, every item is laid out on the centre.
        int radius = mExpanded ? radius() : 0;
        int count = getChildCount();
        // The first and last items sit on the two ends. A single item sits at fromDegrees.
        float step = count > 1 ? (mToDegrees - mFromDegrees) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(mFromDegrees + step * i);
            int x = cx + (int) (radius * Math.cos(angle)) - mChildSize / 2;
            int y = cy + (int) (radius * Math.sin(angle)) - mChildSize / 2;
            getChildAt(i).layout(x, y, x + mChildSize, y + mChildSize);
        }
    }
}
