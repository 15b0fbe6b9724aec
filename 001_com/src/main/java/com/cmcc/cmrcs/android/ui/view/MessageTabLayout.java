/*
 * A percent-based relative layout that reports touch-down, move and up or cancel events to an
 * optional listener. It does this before dispatching the event to its children as usual. The
 * listener only observes: the layout's return value always comes from the normal dispatch, so the
 * listener cannot consume or change the gesture.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MessageTabLayout extends PercentRelativeLayout {

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface TouchActionListener {
        void onActionDown(MotionEvent ev);

        void onActionUp(MotionEvent ev);

        void onActionMove(MotionEvent ev);
    }

    private TouchActionListener mActionListener;

    public MessageTabLayout(Context context) {
        super(context);
    }

    public MessageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking strips the pointer-index bits; pointer-down and pointer-up actions for extra
        // fingers match no case and are not reported.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (mActionListener != null) {
                    mActionListener.onActionDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActionListener != null) {
                    mActionListener.onActionMove(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is reported as an up, so the listener sees every gesture end either way.
            case MotionEvent.ACTION_CANCEL:
                if (mActionListener != null) {
                    mActionListener.onActionUp(ev);
                }
                break;
        }

        // Always dispatched normally after the listener call, so children still receive every
        // event.
        return super.dispatchTouchEvent(ev);
    }

    public TouchActionListener getActionListener() {
        return mActionListener;
    }

    public void setActionListener(TouchActionListener actionListener) {
        mActionListener = actionListener;
    }

}
