/*
 * Places a view inside a FrameLayout by pixel margins and lets the user drag it by touch.
 * setLocalViewLocal builds a rectangle and setViewRect applies it, turning x and y into left and
 * top margins. OnTouchMoveListener then moves the view with the finger and writes the final
 * position back into the same margins.
 */
package com.galratec.module_call.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MtcVideo {

    /**
     * Holds a position and size in pixels; x and y become left and top margins.
     */
    public static class ST_MTC_RECT {
        private int iIX;
        private int iIY;
        private int iIWidth;
        private int iIHeight;

        public void setIX(int iIX) {
            this.iIX = iIX;
        }

        public void setIY(int iIY) {
            this.iIY = iIY;
        }

        public void setIWidth(int iIWidth) {
            this.iIWidth = iIWidth;
        }

        public void setIHeight(int iIHeight) {
            this.iIHeight = iIHeight;
        }

        public int getIX() {
            return iIX;
        }

        public int getIY() {
            return iIY;
        }

        public int getIWidth() {
            return iIWidth;
        }

        public int getIHeight() {
            return iIHeight;
        }
    }

    public static ST_MTC_RECT setLocalViewLocal(int iIX, int iIY, int iIWidth, int iIHeight, int iWidth, int iHeight) {
        ST_MTC_RECT stMtcRect = new ST_MTC_RECT();

        stMtcRect.setIX(iIX);
        stMtcRect.setIY(iIY);
        stMtcRect.setIWidth(iIWidth);
        stMtcRect.setIHeight(iIHeight);

        return stMtcRect;
    }

    /**
     * Replaces the view's layout params outright, so any earlier gravity or margins on it are
     * dropped.
     */
    public static void setViewRect(View view, ST_MTC_RECT stMtcRect) {
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(stMtcRect.getIWidth(), stMtcRect.getIHeight());
        rlp.leftMargin = stMtcRect.getIX();
        rlp.topMargin = stMtcRect.getIY();
        view.setLayoutParams(rlp);
    }

    /**
     * Keeps the touch offset between the events of one gesture, so one listener serves one view
     * being dragged at a time.
     */
    public static class OnTouchMoveListener implements View.OnTouchListener {
        int offsetX = 0;
        int offsetY = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            int iRawX = (int) event.getRawX();
            int iRawY = (int) event.getRawY();
            int iX = 0;
            int iY = 0;

            ViewGroup.LayoutParams p = view.getLayoutParams();
            // Returning false for other params declines the gesture, so no later events of it
            // arrive here.
            if (p instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) p;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // With leftMargin 100 and a touch at raw x 150 the offset is -50. A move
                        // to raw x 300 then puts the left edge at 250, so the finger keeps the
                        // same spot on the view.
                        offsetX = rlp.leftMargin - iRawX;
                        offsetY = rlp.topMargin - iRawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        iX = offsetX + iRawX;
                        iY = offsetY + iRawY;
                        // Laying out directly moves the view at once, but the parent's next layout
                        // pass would restore the old margins, which is why ACTION_UP stores them.
                        view.layout(iX, iY, iX + rlp.width, iY + rlp.height);
                        break;
                    case MotionEvent.ACTION_UP:
                        iX = offsetX + iRawX;
                        iY = offsetY + iRawY;
                        rlp.leftMargin = iX;
                        rlp.topMargin = iY;

                        view.setLayoutParams(rlp);

                        offsetX = 0;
                        offsetY = 0;

                        break;
                    default:
                        break;
                }
                return true;
            }

            return false;
        }
    }
}
