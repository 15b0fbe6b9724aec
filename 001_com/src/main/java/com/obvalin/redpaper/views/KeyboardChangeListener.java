package com.obvalin.redpaper.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the height of the window's visible frame.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContentView;
    private KeyBoardListener mListener;
    private boolean mShowing;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mContentView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        // A drop of more than a quarter of the root height counts as a keyboard. For example, a
        // root of 1920 with a frame bottom of 1100 gives 820, which is more than 480.
        boolean showing = keyboardHeight > screenHeight / 4;
        // The listener hears only changes; mShowing starts false, so a first closed layout is not
        // reported.
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }
}
