package com.obvalin.redpaper.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a pager, with a line under the current tab that follows the pager's
 * scrolling; a tab tap is told to the {@link ChaneTabListener}.
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private final Paint mPaint = new Paint();
    private int mTabCount;
    private float mTranslationX;
    private ChaneTabListener mListener;

    public interface ChaneTabListener {
        void changeTab(int position);
    }

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#ff635d"));
        mPaint.setStrokeWidth(6);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        mTabCount = titles.length;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            // Zero width with weight 1 gives every tab an equal share of the row.
            tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.changeTab(position);
                    }
                }
            });
            addView(tv);
        }
    }

    public void setTabChangeListener(ChaneTabListener listener) {
        mListener = listener;
    }

    public void scroll(int position, float offset) {
        if (mTabCount > 0) {
            // Worked number: width 300, 3 tabs, position 1, offset 0.5 gives 100 * 1.5 = 150.
            mTranslationX = getWidth() / (float) mTabCount * (position + offset);
            invalidate();
        }
    }

    public void setCurrentPosition(int position) {
        scroll(position, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabCount > 0) {
            float tabWidth = getWidth() / (float) mTabCount;
            // The line is drawn 3 px above the bottom with a stroke of 6, so its lower half
            // reaches the bottom edge.
            canvas.drawLine(mTranslationX, getHeight() - 3, mTranslationX + tabWidth, getHeight() - 3, mPaint);
        }
    }
}
