/*
 * Provides the dial input field, an EditText that keeps the soft keyboard from appearing so that
 * text comes from the on-screen keys, and that reduces accessibility reports to single-character
 * changes. The constructor turns off show-on-focus through reflection. If that call throws,
 * isActive becomes false and onTouchEvent hides the keyboard after each touch instead. setNumpad
 * must be called before the first touch, because onTouchEvent reads the Numpad's input view and
 * hint.
 */
package com.welravio.widget.view.numpad;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class DigitsEditText extends EditText {

    /**
     * False only when the reflective call in the constructor threw.
     */
    private boolean isActive = true;
    private Numpad mNumPad;

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocused(false);
        setLongClickable(true);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.TextView#onFocusChanged(boolean, int,
     * android.graphics.Rect)
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Hides the keyboard on every focus change, gained or lost, whenever this view is the
        // active input target.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The caret is made visible on each touch, and the method always returns true, so the view
        // consumes every touch event.
        setCursorVisible(true);

        super.onTouchEvent(event);

        if (!isActive) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive(this)) {
                imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
        // When the Numpad's input view has focus, its dial hint is hidden.
        if (mNumPad.getInputView().hasFocus()) {
            mNumPad.mInputDialHint.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // Reports each text change as one character: more added than removed becomes one character
        // added at the end of the old text, more removed becomes one removed just before that end,
        // and equal counts are not sent. For example, with before-text "123", two added gives
        // fromIndex 3 and addedCount 1, while one removed gives fromIndex 2 and removedCount 1.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
            int newItemCount = event.getAddedCount();
            int removedItemCount = event.getRemovedCount();
            int index = 0;
            if (!TextUtils.isEmpty(event.getBeforeText())) {
                index = event.getBeforeText().length();
            }
            if (newItemCount > removedItemCount) {
                event.setRemovedCount(0);
                event.setAddedCount(1);
                event.setFromIndex(index);
            } else if (removedItemCount > newItemCount) {
                event.setRemovedCount(1);
                event.setAddedCount(0);
                event.setFromIndex(index - 1);
            } else {
                return;
            }
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
            // focus events are not sent
            return;
        }

        super.sendAccessibilityEventUnchecked(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setNumpad(Numpad mNumPad) {
        this.mNumPad = mNumPad;
    }

    /**
     * Calls EditText.setShowSoftInputOnFocus reflectively; any exception from the lookup or the
     * invocation is printed and marks the view inactive.
     */
    private void setShowSoftInputOnFocused(boolean isShow) {
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(this, isShow);
        } catch (Exception e) {
            isActive = false;
            e.printStackTrace();
        }
    }
}
