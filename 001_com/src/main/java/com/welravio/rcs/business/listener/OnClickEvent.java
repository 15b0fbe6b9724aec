/*
 * Filters out rapid repeated clicks before calling singleClick.
 */
package com.welravio.rcs.business.listener;

import android.view.View;

/**
 * 过滤按钮的连续点击。
 * implements View.OnClickListener
 */
public abstract class OnClickEvent implements View.OnClickListener {

    /**
     * Static, so one click time is shared by every instance and every button.
     */
    private static long lastTime;

    private long delay;

    public OnClickEvent(long delay) {
        this.delay = delay;
    }

    public abstract void singleClick(View v);

    @Override
    public void onClick(View v) {
        if (!onMoreClick(v))
            singleClick(v);
    }

    public boolean onMoreClick(View v) {
        boolean more = System.currentTimeMillis() - lastTime < delay;
        // Also updated on filtered clicks: with a delay of 500, clicks at 0, 300 and 600 ms run
        // only the first.
        lastTime = System.currentTimeMillis();
        return more;
    }
}
