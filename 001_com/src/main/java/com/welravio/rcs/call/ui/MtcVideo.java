/*
 * Helpers for sizing and positioning a video view inside a FrameLayout and dragging it by touch.
 * buildRect computes a rectangle that keeps a source aspect ratio and fills about a twentieth of a
 * destination area. setViewRect applies such a rectangle as FrameLayout size and margins.
 * OnTouchMoveListener drags a view by re-laying it out during moves and writes the final margins
 * only on release.
 */
package com.welravio.rcs.call.ui;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrimex.cmcc.app.lemon.ST_MTC_RECT;

public class MtcVideo {

	public static ST_MTC_RECT buildRect(int x, int y, int w, int h,
			int desw, int desh) {
		int wd = 0, hd = 0;
		if (w > 0 && h > 0) {
			// Integer math runs left to right: height = sqrt(desw*desh/20 * h/w), so w*h ≈
			// desw*desh/20. For example, desw=720, desh=1280, w=640, h=480 gives sqrt(34560)=185,
			// then wd=185*640/480=246.
			hd = (int) Math.sqrt(desw * desh / 20 * h / w);
			if (Build.MODEL.equals("GT-I9000")) { 
				/* 该机型需将视频高度对齐到 16 的倍数
				 */
				int remainder = hd % 16;
				// Rounds to the nearest multiple of 16, with remainders up to 8 rounding down; for
				// example, 185 has remainder 9 and becomes 192.
				if (remainder <= (16/2)) {
					hd -= remainder;
				} else {
					hd += 16 - remainder;
				}             
				
			}
			// Width is derived from the possibly rounded height so the w:h ratio is preserved; if
			// w or h is not positive, both stay 0.
			wd = hd * w / h;
		}

        ST_MTC_RECT rect = new ST_MTC_RECT();
        rect.setIX(x);
        rect.setIY(y);
        rect.setIWidth(wd);
        rect.setIHeight(hd);
		
		return rect;
	}
	
	public static void setViewRect(View v, ST_MTC_RECT rc) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rc
				.getIWidth(), rc.getIHeight());
		params.leftMargin = rc.getIX();
		params.topMargin = rc.getIY();
		v.setLayoutParams(params);
	}
	
	public static class OnTouchMoveListener implements View.OnTouchListener {
		int offsetX = 0;
		int offsetY = 0;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            boolean rc = false;
            final int action = event.getAction();
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();
            
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Only views inside a FrameLayout are handled and the event consumed; otherwise false
            // is returned and the touch passes on.
            if (params instanceof FrameLayout.LayoutParams) {
                rc = true;
                FrameLayout.LayoutParams flparams = (FrameLayout.LayoutParams)
                        params;
                
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                	// Stores the margin minus the touch point, so adding the current touch point
                	// later gives the new margin with the grab point held under the finger.
                	offsetX = flparams.leftMargin - x;
                	offsetY = flparams.topMargin - y;
                	break;
                case MotionEvent.ACTION_UP:
                {
                	int dx,dy;
                	dx = x + offsetX;
                	dy = y + offsetY;
                    flparams.leftMargin = dx;
                    flparams.topMargin = dy;
                    v.setLayoutParams(flparams);
                	offsetX = offsetY = 0;
                	break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                	int dx,dy;
                	dx = x + offsetX;
                	dy = y + offsetY;
                    // 拖动过程中只移动布局位置，抬起时才写回边距
                    v.layout(dx, dy, dx+flparams.width, dy+flparams.height);
                	break;
                }
                }
            }
            return rc;
		}
	}

	public static int count = 0;
}
