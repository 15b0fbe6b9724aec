package com.welravio.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不带滚动条的GridView. 
 */
public class NoneScrollGridView extends GridView {
    /**
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public NoneScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the grid with an unbounded (AT_MOST) height so that all rows
     * are laid out and the grid itself does not scroll.
     * 
     * @param widthMeasureSpec horizontal space requirements as imposed by the
     *        parent.
     * @param heightMeasureSpec vertical space requirements as imposed by the
     *        parent; ignored here.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with half of Integer.MAX_VALUE gives the grid room for every row; the shift
        // keeps the size clear of the two mode bits in the spec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
