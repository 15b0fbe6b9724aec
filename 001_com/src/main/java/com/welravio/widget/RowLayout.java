package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row where the next child doesn't fit; children
 * are spaced by the horizontal and vertical spacing. The recipient editor shows its recipients in one.
 */
public class RowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /** The height of each row at the last measure. */
    private final java.util.ArrayList<Integer> mRowHeights = new java.util.ArrayList<Integer>();

    public RowLayout(Context context) {
        super(context);
    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    /** The height of the first {@code lines} rows with the spacing between them (all rows when there are fewer). */
    public int getRowHeight(int lines) {
        int height = 0;
        for (int i = 0; i < lines && i < mRowHeights.size(); i++) {
            // Spacing goes only between rows: heights 40 and 50 with spacing 8 give 40 + 8 + 50 =
            // 98.
            height += mRowHeights.get(i) + (i > 0 ? mVerticalSpacing : 0);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing wraps, so all children go on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mRowHeights.clear();
        int x = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a child wider than the row on a row of its own rather than
            // leaving an empty row before it.
            if (x > 0 && x + w > maxWidth) {
                mRowHeights.add(rowHeight);
                x = 0;
                rowHeight = 0;
            }
            x += w + mHorizontalSpacing;
            // x carries a trailing spacing after each child, which widest leaves out.
            widest = Math.max(widest, x - mHorizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Closes the last row; with no visible children one row of height 0 is kept, so the list
        // is never empty.
        if (rowHeight > 0 || mRowHeights.isEmpty()) {
            mRowHeights.add(rowHeight);
        }
        int height = getRowHeight(mRowHeights.size()) + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, so each row meets the height measured for it.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                // A row beyond those measured moves down by the spacing only.
                y += (row < mRowHeights.size() ? mRowHeights.get(row) : 0) + mVerticalSpacing;
                row++;
                x = 0;
            }
            // Each child sits at its row's top edge; a shorter child is not centred.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + mHorizontalSpacing;
        }
    }
}
