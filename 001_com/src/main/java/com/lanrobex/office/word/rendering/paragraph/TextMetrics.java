package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Paint;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.rendering.TextPaint;

/**
 * Simple class representing text metrics.
 */
public class TextMetrics implements Cloneable {

    public int top;
    public int ascent;
    public int descent;
    public int bottom;
    public int leading;

    /**
     * Width of the letter 'x', used as the x-height of the text.
     */
    public int xheight;

    public static TextMetrics fromPaint(TextPaint paint) {

        // The paint is shared, so its text size is saved here and put back below; without the
        // restore the caller's paint would keep the raw size.
        float savedTextSize = paint.getTextSize();

        boolean useOriginalSize = paint.useOriginalSize;

        if (useOriginalSize) {
            int rawTextSize = paint.rawTextSize;
            paint.setTextSize(UnitUtils.textSizeToPixels(rawTextSize));
        }

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Font metrics report top and ascent as negative offsets above the baseline; taking
        // absolute values stores every field as a positive distance.
        int top = Math.abs(fm.top);
        int ascent = Math.abs(fm.ascent);
        int descent = Math.abs(fm.descent);
        int bottom = Math.abs(fm.bottom);
        int leading = Math.abs(fm.leading);

        if (useOriginalSize) {
            paint.setTextSize(savedTextSize);
        }

        // the width of letter 'x' gives us xheight
        int xheight = (int) paint.measureText("x", 0, 1);

        TextMetrics result = new TextMetrics(top, ascent, descent, bottom, leading, xheight);

        return result;
    }

    /**
     * The whole height sits above the baseline: for height 20, top and ascent are 20 and
     * everything else is 0.
     */
    public static TextMetrics fromImage(int height) {
        TextMetrics result = new TextMetrics(height, height, 0, 0, 0, 0);
        return result;
    }

    public static TextMetrics fromGeometry(int height) {
        return TextMetrics.fromImage(height);
    }

    /**
     * Same as {@link #fromImage(int)}.
     */
    public static TextMetrics make(int height) {
        return TextMetrics.fromImage(height);
    }

    private TextMetrics(int top, int ascent, int descent, int bottom, int leading, int xheight) {
        super();
        this.top = top;
        this.ascent = ascent;
        this.descent = descent;
        this.bottom = bottom;
        this.leading = leading;
        this.xheight = xheight;
    }

    /**
     * merge this instance of <code>TextMetrics</code> with other, enlarging it to match metrics from <code>tm</code>.
     * <p/>
     * Note: the xheight field is also taken into consideration, however it is not used for text height.
     *
     * @param tm
     *         instance of TextMetrics
     */
    public void enlarge(TextMetrics tm) {
        // Each field takes the larger value independently, so the result can combine the top of
        // one metric with the bottom of another.
        this.top = Math.max(top, tm.top);
        this.ascent = Math.max(ascent, tm.ascent);
        this.descent = Math.max(descent, tm.descent);
        this.bottom = Math.max(bottom, tm.bottom);
        this.leading = Math.max(leading, tm.leading);
        this.xheight = Math.max(xheight, tm.xheight);
    }

    @Override
    public TextMetrics clone() {
        // Only public int fields, so the shallow copy from Object.clone is a full copy.
        TextMetrics copy = null;
        try {
            copy = (TextMetrics) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }

    public int textHeight() {
        // Ascent and descent are not counted; height comes from top, bottom and leading only.
        return top + bottom + leading;
    }

    @Override
    public String toString() {
        return String.format("TextMetrics [top=%s, ascent=%s, descent=%s, bottom=%s, leading=%s, xheight=%s]",
                top, ascent, descent, bottom, leading, xheight);
    }

}
