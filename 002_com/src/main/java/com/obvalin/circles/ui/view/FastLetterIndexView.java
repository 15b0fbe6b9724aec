package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvalin.circles.R;

/**
 * The letter bar beside a contact list (fast_letter_index_letters); touching it tells the
 * listener the letter under the finger and its position in the bar.
 */
public class FastLetterIndexView extends View {

    public interface OnTouchLetterListener {
        void onTouchLetter(MotionEvent event, int position, String letterIndex);
    }

    private final String[] mLetters;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener mListener;

    public FastLetterIndexView(Context context) {
        this(context, null);
    }

    public FastLetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLetters = getResources().getStringArray(R.array.fast_letter_index_letters);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // Each letter gets an equal slice of the height, with its baseline three quarters down the
        // slice. With height 520 and 26 letters the slices are 20px, and letter 0 sits at y 15.
        float cell = (float) getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            canvas.drawText(mLetters[i], getWidth() / 2f, cell * (i + 1) - cell / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.length == 0 || getHeight() == 0) {
            return false;
        }
        // Maps y to a slice: y 250 of 520 with 26 letters gives 12. The result is clamped because
        // a held finger can move above or below the view.
        int position = (int) (event.getY() / getHeight() * mLetters.length);
        position = Math.max(0, Math.min(mLetters.length - 1, position));
        if (mListener != null) {
            mListener.onTouchLetter(event, position, mLetters[position]);
        }
        // Returning true keeps move and up events coming to this view.
        return true;
    }
}
