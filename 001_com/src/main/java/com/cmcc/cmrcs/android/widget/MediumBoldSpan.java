/*
 * Switches text to the sans-serif-medium typeface both when measuring and when drawing, so the
 * measured widths match the drawn glyphs.
 */
package com.cmcc.cmrcs.android.widget;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class MediumBoldSpan extends MetricAffectingSpan {
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
