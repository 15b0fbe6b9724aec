// Stand-in for the tab indicator library (an open-source ViewPager indicator that the first commit holds relocated under
// the maker's package, not served): the members the older contacts tab calls, doing their work in plain views.
package com.welravio.rcs.ui.widget.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.ui.widget.view.indicator.Indicator;

/** Colours a tab's text: the chosen colour, else the other. */
public class ColorTransitionBuilder implements Indicator.OnTransitionListener {
    private int mSelectColor;
    private int mUnselectColor;

    public ColorTransitionBuilder setColor(int selectColor, int unselectColor) {
        mSelectColor = selectColor;
        mUnselectColor = unselectColor;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selectPercent >= 0.5f ? mSelectColor : mUnselectColor);
        }
    }
}
