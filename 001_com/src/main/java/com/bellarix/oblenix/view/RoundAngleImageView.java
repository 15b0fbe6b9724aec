/*
 * Draws the image into an offscreen bitmap, erases the corners outside a rounded rectangle, then
 * copies that bitmap onto the real canvas. The bitmap, its canvas binding and the corner path are
 * rebuilt only when the view size changes, so later draws reuse them. init must run before draw,
 * since draw relies on the paint, path and offscreen canvas it creates.
 */
package com.bellarix.oblenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.welravio.rcs.core.widget.view.RcsImageView;

public class RoundAngleImageView extends RcsImageView {

    private Paint mPaint;
    private Canvas savedCanvas;
    private Bitmap savedBitmap;
    private RectF mRect;
    private Path mPath;
    /**
     * Corner radii in pixels along x and y, passed to addRoundRect; both default to 30.
     */
    private int roundWidth = 30;
    private int roundHeight = 30;

    public RoundAngleImageView(Context context) {
        super(context);
        this.init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        savedCanvas = new Canvas();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever this paint draws, so the filled path becomes
        // transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mPath = new Path();
        mRect = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        // Rebuild on the first draw or when the size changed, so the bitmap always matches the
        // view.
        if (savedBitmap == null || savedBitmap.getWidth() != width
                || (savedBitmap.getHeight() != height)) {
            if (savedBitmap != null) {
                savedBitmap.recycle();
                savedBitmap = null;
            }

            savedBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            savedCanvas.setBitmap(savedBitmap);

            int w = savedBitmap.getWidth();
            int h = savedBitmap.getHeight();
            mRect.set(0, 0, w, h);
            mPath.reset();
            // The clockwise outer rectangle and counterclockwise rounded rectangle cancel inside
            // the rounded shape under the default winding rule, so only the four corner pieces get
            // filled; for a 100x100 view with radius 30 those are the areas outside the
            // quarter-ellipses.
            mPath.addRect(mRect, Path.Direction.CW);
            mPath.addRoundRect(mRect, roundWidth, roundHeight, Path.Direction.CCW);
        }

        // Render the view offscreen so the corner erase does not touch other content already on
        // the real canvas.
        super.draw(savedCanvas);
        savedCanvas.drawPath(mPath, mPaint);
        canvas.drawBitmap(savedBitmap, 0, 0, null);
    }

    /**
     * w and h replace the x and y corner radii.
     */
    public void setRoundAngle(Context context, int w, int h) {
        roundWidth = w;
        roundHeight = h;
        init(context, null);
    }
}
