package com.galratec.module_calendar.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A check box that takes no touches: its row toggles it (RemindTypeAdapter).
 */
public class NoClickCheckBox extends AppCompatCheckBox {

    public NoClickCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it reaches the row, whose click toggles
        // the box.
        return false;
    }
}
