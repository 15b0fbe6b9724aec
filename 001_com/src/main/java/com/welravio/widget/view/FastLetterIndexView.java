package com.welravio.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The letters A to Z and "#" down the list's side: touching one tells the listener the letter under the finger. */
public class FastLetterIndexView extends View {

    /**
     * Order matters: a touch's index into this array comes from its share of the view's height, so
     * the letters map from top to bottom.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** Told the touched letter and the place of the one touched before (-1 at first). */
    public interface TouchLetterListener {
        void onTouchLetter(MotionEvent event, int lastPosition, String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchLetterListener mListener;
    private int mLastPosition = -1;

    public FastLetterIndexView(Context context) {
        this(context, null);
    }

    public FastLetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1976D2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterListener(TouchLetterListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band, with its baseline a quarter band above the band's
        // bottom. With a height of 540, a band is 20 px and "A" is drawn at y 15.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Lifting or cancelling forgets the last letter, so the next touch reports a letter even
        // if it is the same one again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastPosition = -1;
            return true;
        }
        // The cast truncates to a band index: with a height of 540, y 100 gives 5, which is "F".
        // Dragging above or below the view gives indexes out of range, which the clamp corrects.
        int position = (int) (event.getY() / getHeight() * LETTERS.length);
        position = Math.max(0, Math.min(LETTERS.length - 1, position));
        // The listener hears only changes of letter, not every move.
        if (position != mLastPosition && mListener != null) {
            mListener.onTouchLetter(event, mLastPosition, LETTERS[position]);
        }
        mLastPosition = position;
        // Returning true for the down event is what keeps the move and up events coming.
        return true;
    }
}
