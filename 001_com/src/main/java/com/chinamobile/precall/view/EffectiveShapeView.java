package com.chinamobile.precall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that clips its picture to a shape: 1 circle, 2 square, 5 rounded rectangle
 * (the second argument of changeShapeType is then the corner radius in dp); any other code draws
 * the picture unclipped.
 */
public class EffectiveShapeView extends ImageView {

    private int shapeType;
    private float cornerRadius;
    private final Path clip = new Path();

    public EffectiveShapeView(Context context) {
        super(context);
    }

    public EffectiveShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeShapeType(int shapeType) {
        changeShapeType(shapeType, 0);
    }

    public void changeShapeType(int shapeType, int radius) {
        this.shapeType = shapeType;
        // Converts dp to pixels without rounding: a radius of 8 at density 2.5 gives 20 px.
        this.cornerRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, so nothing is clipped.
        if (w > 0 && h > 0 && (shapeType == 1 || shapeType == 2 || shapeType == 5)) {
            // The path is rebuilt on every draw because the view's size can change between draws.
            clip.reset();
            // The circle and square use the shorter side, centred. A 200x100 view gets a square
            // from x 50 to 150 and y 0 to 100.
            float side = Math.min(w, h);
            RectF box = new RectF((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
            if (shapeType == 1) {
                clip.addCircle(w / 2f, h / 2f, side / 2f, Path.Direction.CW);
            } else if (shapeType == 2) {
                clip.addRect(box, Path.Direction.CW);
            } else {
                // The rounded rectangle covers the whole view, not the centred square.
                clip.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // save and restore keep the clip from applying to later drawing on this canvas.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
