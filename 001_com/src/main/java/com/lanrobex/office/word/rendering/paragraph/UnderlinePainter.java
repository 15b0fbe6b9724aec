package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

/**
 * Class which helps to draw one or more line under the text for specified range
 * of text (when the same set of attributes is applied).
 */
public class UnderlinePainter {

    private int mType;
    private int mColor;

    /**
     * No line.
     */
    public static final int LINESTYLE_NONE = 0;
    public static final int LINESTYLE_SINGLE = 1;
    /**
     * Double line.
     */
    public static final int LINESTYLE_DOUBLE = 2;
    /**
     * Thick line.
     */
    public static final int LINESTYLE_THICK = 3;
    /**
     * Dotted line.
     */
    public static final int LINESTYLE_DOTTED = 4;
    /**
     * Dashed line.
     */
    public static final int LINESTYLE_DASHED = 5;
    /**
     * Dot-dash line.
     */
    public static final int LINESTYLE_DOT_DASH = 6;
    /**
     * Dot-dot-dash line.
     */
    public static final int LINESTYLE_DOT_DOT_DASH = 7;

    /**
     * Dashed line, quite long dashes.
     */
    public static final int LINESTYLE_DASHED_LONG = 8;

    /**
     * Wave line.
     */
    public static final int LINESTYLE_WAVE = 9;
    /**
     * Double wave line.
     */
    public static final int LINESTYLE_WAVE_DOUBLE = 10;
    /**
     * Thick wave line.
     */
    public static final int LINESTYLE_WAVE_THICK = 11;

    /**
     * Dot-dot-dash, thick line.
     */
    public static final int LINESTYLE_DOT_DOT_DASH_THICK = 12;

    /**
     * Dot-dash, thick line.
     */
    public static final int LINESTYLE_DOT_DASH_THICK = 13;

    /**
     * Dashed line, thick.
     */
    public static final int LINESTYLE_DASHED_THICK = 14;

    /**
     * Dashed line, thick, quite long dashes.
     */
    public static final int LINESTYLE_DASHED_LONG_THICK = 15;
    /**
     * Dotted line, thick.
     */
    public static final int LINESTYLE_DOTTED_THICK = 16;

    /*
     * Constants used for custom path effects.
     */

    /* dashed (5,2) */
    private static final float[] LINE_INTERVALS_DASH = {5, 2};

    /* dashed long (10, 4) */
    private static final float[] LINE_INTERVALS_DASH_LONG = {10, 4};

    /* dash-dot (1, 1, 4, 1)*/
    private static final float[] LINE_INTERVALS_DOT_DASH = {1, 1, 4, 1};

    /* dash-dot-dot (1, 1, 1, 1, 3, 1) */
    private static final float[] LINE_INTERVALS_DOT_DOT_DASH = {1, 1, 1, 1, 3, 1};

    /* dotted (1, 1)*/
    private static final float[] LINE_INTERVALS_DOT = {1, 1};

    /**
     * A single shared instance with mutable scratch arrays and paint, so it must be used from one
     * thread at a time.
     */
    private static final UnderlinePainter sInstance = new UnderlinePainter();

    private final Paint mWorkPaint; // brush

    /**
     * Six floats hold the three control points of one wave curve; the normal vector uses only the
     * first two.
     */
    private float[] mTempArray = new float[6]; // scratch buffer for offset vectors and wave points

    /**
     * Indexed by pattern length; only slots 2, 4 and 6 are allocated, matching the lengths of the
     * interval constants.
     */
    private float[][] mScaledIntervals = new float[7][]; // used to temporary store scaled line intervals

    public static UnderlinePainter getInstance() {
        return sInstance;
    }

    private UnderlinePainter() {
        mWorkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaledIntervals[2] = new float[2];
        mScaledIntervals[4] = new float[4];
        mScaledIntervals[6] = new float[6];
    }

    /**
     * Configure underline style and color.
     *
     * @param type
     *         underline type (one of values defined by LINESTYLE_XXX constants)
     * @param color
     *         RGB color (an integer)
     */
    public void set(int type, int color) {
        mType = type;
        mColor = color;
    }

    /**
     * Draw line under the text using coordinates and length specified.
     *
     * @param x0
     *         start point X
     * @param y0
     *         Y
     * @param length
     *         underline length
     */
    void draw(Canvas canvas, int x0, int y0, int length) {
        // The extra pixel extends the line one pixel past the given length.
        int x1 = x0 + length + 1;
        int y1 = y0;

        // The nominal stroke width is one pixel, the same minimum the wave and double styles use.
        mWorkPaint.setColor(mColor);
        mWorkPaint.setStrokeWidth(1f);

        drawStyledLine(canvas, x0, y0, x1, y1, mType);
    }

    /**
     * Draw a line according to given style, using specified start and end points.
     *
     * @param x0
     *         start point X
     * @param y0
     *         Y
     * @param x1
     *         stop point X
     * @param y1
     *         Y
     * @param style
     *         line style, one of supported LINESTYLE_XXX constants
     */
    private void drawStyledLine(Canvas canvas, float x0, float y0, float x1, float y1, int style) {
        switch (style) {
            case LINESTYLE_DOT_DOT_DASH:
                drawLineIntervals(canvas, x0, y0, x1, y1, LINE_INTERVALS_DOT_DOT_DASH);
                break;
            case LINESTYLE_DOT_DASH:
                drawLineIntervals(canvas, x0, y0, x1, y1, LINE_INTERVALS_DOT_DASH);
                break;
            case LINESTYLE_DASHED_LONG:
                drawLineIntervals(canvas, x0, y0, x1, y1, LINE_INTERVALS_DASH_LONG);
                break;
            case LINESTYLE_DASHED:
                drawLineIntervals(canvas, x0, y0, x1, y1, LINE_INTERVALS_DASH);
                break;
            case LINESTYLE_DOTTED:
                drawLineIntervals(canvas, x0, y0, x1, y1, LINE_INTERVALS_DOT);
                break;
            case LINESTYLE_DOUBLE:
                drawLineDouble(canvas, x0, y0, x1, y1);
                break;
            case LINESTYLE_THICK:
                drawLineThick(canvas, x0, y0, x1, y1);
                break;

            case LINESTYLE_WAVE:
                drawWave(canvas, x0, y0, x1, y1);
                break;
            case LINESTYLE_WAVE_DOUBLE:
                drawWaveDouble(canvas, x0, y0, x1, y1);
                break;
            case LINESTYLE_WAVE_THICK:
                drawWaveThick(canvas, x0, y0, x1, y1);
                break;
            case LINESTYLE_DASHED_LONG_THICK:
                drawLineIntervalsThick(canvas, x0, y0, x1, y1, LINE_INTERVALS_DASH_LONG);
                break;
            case LINESTYLE_DOT_DOT_DASH_THICK:
                drawLineIntervalsThick(canvas, x0, y0, x1, y1, LINE_INTERVALS_DOT_DOT_DASH);
                break;
            case LINESTYLE_DOT_DASH_THICK:
                drawLineIntervalsThick(canvas, x0, y0, x1, y1, LINE_INTERVALS_DOT_DASH);
                break;
            case LINESTYLE_DASHED_THICK:
                drawLineIntervalsThick(canvas, x0, y0, x1, y1, LINE_INTERVALS_DASH);
                break;
            case LINESTYLE_DOTTED_THICK:
                drawLineIntervalsThick(canvas, x0, y0, x1, y1, LINE_INTERVALS_DOT);
                break;
            case LINESTYLE_SINGLE:
                drawLine(canvas, x0, y0, x1, y1);
                break;
            case LINESTYLE_NONE:
                break;
            default:
                // unknown styles are drawn as a single line
                drawLine(canvas, x0, y0, x1, y1);
                break;
        }
    }

    /**
     * Draw a single straight line, using <code>mWorkPaint</code> settings and given coordinates.
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     */
    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        mWorkPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1, y1, x2, y2, mWorkPaint);
    }

    /**
     * Draw a double line. Each of the two lines is 0.66 of the nominal width (at least 1 pixel), and they are
     * offset by that width on both sides of the ideal line.
     * <p/>
     * Note: the line size calculated from <code>mWorkPaint</code> width setting.
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     */
    public void drawLineDouble(Canvas canvas, float x1, float y1, float x2, float y2) {
       /* save and set brush width */
        float strokeWidth = mWorkPaint.getStrokeWidth();
        // For a nominal width of 3 each line is 1.98 wide, offset by 1.98 on each side of the
        // center line.
        float newStrokeWidth = strokeWidth * 0.66f;
        if (newStrokeWidth < 1f) {
            newStrokeWidth = 1f;
        }

        // Shares the scratch buffer with constructWave; both must not be in use at once.
        float[] vector = mTempArray;
        calcNormalVector(x1, y1, x2, y2, vector);

        // the offset vector
        vector[0] *= newStrokeWidth;
        vector[1] *= newStrokeWidth;

        // change brush width
        mWorkPaint.setStrokeWidth(newStrokeWidth);

        // draw first line above the ideal line coordinate
        drawLine(canvas, x1 + vector[0], y1 + vector[1], x2 + vector[0], y2 + vector[1]);

        // draw second line below the ideal line coordinate
        drawLine(canvas, x1 - vector[0], y1 - vector[1], x2 - vector[0], y2 - vector[1]);

        // restore brush width
        mWorkPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draw a thick line with width = 1.5 of the nominal (rounded up).
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     */
    public void drawLineThick(Canvas canvas, float x1, float y1, float x2, float y2) {
       /* save brush width */
        float strokeWidth = mWorkPaint.getStrokeWidth();

        // change brush width
        mWorkPaint.setStrokeWidth((float) Math.ceil(strokeWidth * 1.5f));

        drawLine(canvas, x1, y1, x2, y2);

        // restore brush width
        mWorkPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draw a line with intervals scaled by the current stroke width.
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     * @param dashIntervals
     *         line intervals array
     */
    private void drawLineIntervals(Canvas canvas, float x1, float y1, float x2, float y2, float[] dashIntervals) {
       /* scale intervals by line width */
        final float[] intervals = mScaledIntervals[dashIntervals.length];
        // Example: dash {5, 2} at width 1.5 becomes {8, 3} after rounding up, so the pattern keeps
        // its shape as lines get thicker.
        final float strokeWidth = mWorkPaint.getStrokeWidth();
        // Loops over the scratch array length, which equals the pattern length because the slot
        // was chosen by that length.
        for (int i = intervals.length - 1; i >= 0; i--) {
            float scale = dashIntervals[i] * strokeWidth;
            intervals[i] = (float) Math.ceil(scale);
        }

        // save current path effect
        PathEffect oldPathEffect = mWorkPaint.getPathEffect();

        // set new path effect and draw
        mWorkPaint.setPathEffect(new DashPathEffect(intervals, 0));
        drawLine(canvas, x1, y1, x2, y2);

        // restore path effect
        mWorkPaint.setPathEffect(oldPathEffect);
    }

    /**
     * Draw a wave line from the point x1,y1 to x2,y2. The line is composed of a bunch of curves. The height of the
     * wave is 1.8 of underline width. The length of underline is divided in such a way that it contains a whole
     * number of curves. This method uses <code>mWorkPaint</code> settings for curves drawing.
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     */
    private void drawWave(Canvas canvas, float x1, float y1, float x2, float y2) {

        float strokeWidth = mWorkPaint.getStrokeWidth();
        // Keeps the wave from collapsing to zero height when the paint has hairline width 0.
        if (strokeWidth < 1f) {
            strokeWidth = 1;
        }
        Path path = constructWave(x1, y1, x2, y2, strokeWidth);

        if (path != null) {
            mWorkPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mWorkPaint);
        }
    }

    /**
     * Draw twin wave lines, one line above the ideal wave and one below.
     * <p/>
     * Note: the line size calculated from <code>mWorkPaint</code> width setting.
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     * @see UnderlinePainter#drawLineDouble(android.graphics.Canvas, float, float, float, float)
     */
    private void drawWaveDouble(Canvas canvas, float x1, float y1, float x2, float y2) {
        final float strokeWidth = mWorkPaint.getStrokeWidth();
        // Half-width lines with a width-sized offset each way, so the two waves together span
        // about the nominal width plus the gap.
        float width = strokeWidth / 2f;
        if (width < 1f) {
            width = 1f;
        }
        Path path = constructWave(x1, y1, x2, y2, width);
        if (path != null) {
            float[] offsetVector = mTempArray;
            calcNormalVector(x1, y1, x2, y2, offsetVector);

            offsetVector[0] *= width;
            offsetVector[1] *= width;

            mWorkPaint.setStyle(Paint.Style.STROKE);
            mWorkPaint.setStrokeWidth(width);

            // up
            path.offset(offsetVector[0], offsetVector[1]);
            canvas.drawPath(path, mWorkPaint);

            // down
            path.offset(-2f * offsetVector[0], -2f * offsetVector[1]);
            canvas.drawPath(path, mWorkPaint);

            mWorkPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Draw wave line with 1.5 of the nominal width.
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     */
    private void drawWaveThick(Canvas canvas, float x1, float y1, float x2, float y2) {
        final float strokeWidth = mWorkPaint.getStrokeWidth();

        // Amplitude follows half the width, at least 1, while the stroke is drawn 1.5 times
        // thicker.
        float waveAmp = strokeWidth >= 2f ? strokeWidth / 2f : 1f;

        Path wavePath = constructWave(x1, y1, x2, y2, waveAmp);
        if (wavePath != null) {
            mWorkPaint.setStyle(Paint.Style.STROKE);
            mWorkPaint.setStrokeWidth(strokeWidth * 1.5f);

            canvas.drawPath(wavePath, mWorkPaint);

            mWorkPaint.setStrokeWidth(strokeWidth);
        }
    }

    private Path constructWave(float x1, float y1, float x2, float y2, float waveAmp) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        final float length;
        // Axis-aligned lines skip hypot and take the absolute difference directly.
        if (dx != 0f) {
            if (dy != 0f) {
                length = (float) Math.hypot(dx, dy);
            } else {
                length = Math.abs(dx);
            }
        } else if (dy != 0f) {
            length = Math.abs(dy);
        } else {
            // both differences are zeros - won't draw, regardless of brush settings
            return null;
        }

        // wave amplitude  is +-1.8*k where k - wave size (underline size)
        float waveHalfAmp = 1.8f * waveAmp;

        // number of bezier curves to use
        int curveCount;
        {
            // Each curve is 2 * 1.5 * waveHalfAmp long; with amplitude 1 it is 5.4, so a 54 pixel
            // line gets 10 curves.
            float curveSize = 1.5f * waveHalfAmp;
            curveCount = Math.round(length / (2 * curveSize));
        }
        // catch an extremely short lines
        if (curveCount == 0) {
            // At least one curve is drawn, so a line shorter than half a curve still gets one
            // curve stretched to its length.
            curveCount = 1;
        }

        // cubic bezier 2 points x,y
        float dFix = length / (curveCount * 2);

        // our "unit" curve shape
        float[] bezierPoints = mTempArray;

        // Both control points share x = dFix, one at +amp and one at -amp, which gives one
        // S-shaped period ending on the axis at 2 * dFix.
        bezierPoints[0] = dFix;
        bezierPoints[1] = waveHalfAmp;
        bezierPoints[2] = dFix;
        bezierPoints[3] = -waveHalfAmp;
        bezierPoints[4] = dFix + dFix;
        bezierPoints[5] = 0;

        if (dx != 0f) {
            if (dy != 0f) {
                // apply matrix transformation in order to rotate the wave shape to match line
                // angle and then move the resulting curve to the line start point
                Matrix m = new Matrix();
                // Rotates the unit shape by the line's angle about the origin; the start offset is
                // added later by addPath.
                m.setSinCos(dy / length, dx / length);
                m.mapPoints(bezierPoints);
            }
        } else {
            // if dx == 0 then swap x and y coordinates for every curve
            float temp;
            temp = bezierPoints[0];
            bezierPoints[0] = bezierPoints[1];
            bezierPoints[1] = temp;
            temp = bezierPoints[2];
            bezierPoints[2] = bezierPoints[3];
            bezierPoints[3] = temp;
            temp = bezierPoints[4];
            bezierPoints[4] = bezierPoints[5];
            bezierPoints[5] = temp;
        }

        // a resulting path
        Path result = new Path();
        {
            // create one cubic bezier curve
            Path bCurve = new Path();
            bCurve.cubicTo(bezierPoints[0], bezierPoints[1], bezierPoints[2], bezierPoints[3], bezierPoints[4],
                    bezierPoints[5]);

            float x = x1, y = y1;

            // The do-while adds at least one curve, which relies on curveCount being at least 1.
            do {
                // place it on the path
                result.addPath(bCurve, x, y);
                // Each copy starts where the previous one ended, found from the curve's end point.
                x += bezierPoints[4];
                y += bezierPoints[5];
            } while (--curveCount > 0);
        }
        return result;
    }

    /**
     * Draw a line with given intervals and the line width is equal to 1.5 of the nominal (rounded up).
     * <p/>
     * This method sets paint style to {@link Paint.Style#STROKE}
     *
     * @param x1
     *         start point X
     * @param y1
     *         start point Y
     * @param x2
     *         stop point X
     * @param y2
     *         stop point Y
     * @param dashIntervals
     *         line arrangement pattern
     */
    private void drawLineIntervalsThick(Canvas canvas, float x1, float y1, float x2, float y2, float[] dashIntervals) {
        final float strokeWidth = mWorkPaint.getStrokeWidth();

        // calc new width
        mWorkPaint.setStrokeWidth((float) Math.ceil(strokeWidth * 1.5f));

        // draw with new width
        drawLineIntervals(canvas, x1, y1, x2, y2, dashIntervals);

        // restore width
        mWorkPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Calculate the unit normal vector of the line from x1,y1 to x2,y2. It can be used as offset to calculate the
     * x,y values of any point on a line parallel to the given, for example, to build a double line.
     *
     * @param x1
     *         start coordinate X
     * @param y1
     *         Y
     * @param x2
     *         end coordinate X
     * @param y2
     *         Y
     * @param result
     *         the array where to save the normal vector coordinates (normally, of 2 floats)
     */
    private static void calcNormalVector(float x1, float y1, float x2, float y2, float[] result) {
       /* For a vector (X;Y) the normal is (-Y;X), normalized to unit length.
        * If the line is horizontal or vertical, the normal is axis-aligned
        * and only its sign is needed. */
        float fDisX = y1 - y2;
        float fDisY = x2 - x1;
        if (fDisX != 0) {
            if (fDisY != 0) {
                float scale = (float) Math.hypot(fDisX, fDisY);
                fDisX /= scale;
                fDisY /= scale;
            } else {
                fDisX = Math.signum(fDisX);
            }
        } else {
            // Also reached for a zero-length line, where signum(0) gives a zero vector, so callers
            // draw with no offset.
            fDisY = Math.signum(fDisY);
        }

        result[0] = fDisX;
        result[1] = fDisY;
    }
}
