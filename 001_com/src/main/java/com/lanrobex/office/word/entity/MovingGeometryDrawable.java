/*
 * Drag preview for a shape: a dashed, half-transparent green outline of the current bound. The
 * outline is drawn through a matrix built from the shape's transform and its word position.
 * setBounds copies the bound, and commit rebuilds the matrix from the transform, the pending
 * rotation and the pending flip. So setRotate and setFlip must come before commit for their values
 * to show, and until the first commit the matrix is the identity.
 */
package com.lanrobex.office.word.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.util.Utils;
import com.lanrobex.office.word.view.WordImageLoader;

/**
 * MovingGeometryDrawable - 用于移动时的几何图形
 *
 */
public class MovingGeometryDrawable extends MovingDrawable {

    protected IWordDocument wordDocument;
    protected WordImageLoader imgLoader;
    private Shape shape;
    private Paint mLinePaint = new Paint();
    private Rect mRect = new Rect();
    private Matrix matrix;

    public MovingGeometryDrawable(Context context, Shape shape
            , IWordDocument wordDocument, WordImageLoader imgLoader) {
        this.shape = shape;
        this.wordDocument = wordDocument;
        this.imgLoader = imgLoader;
        mLinePaint.setColor(Color.GREEN);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(5);
        mLinePaint.setAlpha(125);
        // Dash pattern of 5 on and 5 off, with phase 1.
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setPathEffect(pathEffect);
        matrix = new Matrix();
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The matrix applies to the rect only inside this save/restore pair, leaving the canvas as
        // it was for other drawables.
        canvas.concat(matrix);
        canvas.drawRect(mRect, mLinePaint);
        canvas.restore();
    }



    @Override
    public void setBounds(Rect hitBound) {
        mRect.set(hitBound);
    }


    @Override
    public void setRotate(float degrees) {
        super.setRotate(degrees);
    }


    @Override
    public void commit() {
        buildMatrix();
    }

    private void buildMatrix() {
        // Each post call applies after the ones before it. Points are first mirrored by the
        // shape's own flips, then scaled by the pending flip, moved to the shape offset, rotated
        // around the shape centre, and finally shifted to the word position.
        matrix.reset();

        TransformProperty tf = shape.getShapeTransform();
        buildScale(tf);
        buildFlip(tf);
        buildOffsetTranslate(tf);
        buildRotate(tf);
        buildWordTranslate(tf);
    }


    private void buildScale(TransformProperty transform) {
        final float width  = UnitUtils.shapeUnitsToPixels(transform.getWidth());
        final float height = UnitUtils.shapeUnitsToPixels(transform.getHeight());

        // flip
        if (transform.getHorizontalFlip().getBooleanValue() && (width > 0)) {
            // Mirrors about the line x = width/2, so width 200 maps x=0 to x=200. It is skipped
            // when the width is 0 or less.
            matrix.postScale(-1, 1, width / 2.0f, 0);
        }

        if (transform.getVerticalFlip().getBooleanValue() && (height > 0)) {
            matrix.postScale(1, -1, 0, height / 2.0f);
        }
    }


    private void buildFlip(TransformProperty transform) {
        // mFlipInfo must be set through setFlip before commit, since it starts null.
        if (mFlipInfo.getFlipType() != FlipInfo.FlipType.NONE_FLIP) {

            final float width = UnitUtils.shapeUnitsToPixels(transform.getWidth());
            final float height = UnitUtils.shapeUnitsToPixels(transform.getHeight());

            // Negative ratio of the dragged size to the shape size, so one scale both mirrors and
            // resizes: a shape width of 200 and a dragged width of 100 give -0.5.
            final float hScale = -mRect.width() / width;
            final float vScale = -mRect.height() / height;

            switch (mFlipInfo.getFlipType()) {
                case VERTICAL_FLIP:
                    // Scales around the shape centre, so the centre stays in place.
                    matrix.postScale(1, vScale, width / 2.0f, height / 2.0f);
                    break;
                case HORIZONTAL_FLIP:
                    matrix.postScale(hScale, 1, width / 2.0f, height / 2.0f);
                    break;
                default:
                    break;
            }
        }
    }

    private void buildOffsetTranslate(TransformProperty transform) {
        // Translation for offset.
        final float offsetX = UnitUtils.shapeUnitsToPixels(transform.getOffsetX());
        final float offsetY = UnitUtils.shapeUnitsToPixels(transform.getOffsetY());
        matrix.postTranslate(offsetX, offsetY);
    }


    private void buildRotate(TransformProperty transform) {
        final float offsetX = UnitUtils.shapeUnitsToPixels(transform.getOffsetX());
        final float offsetY = UnitUtils.shapeUnitsToPixels(transform.getOffsetY());
        final float width  = UnitUtils.shapeUnitsToPixels(transform.getWidth());
        final float height = UnitUtils.shapeUnitsToPixels(transform.getHeight());

        // The stored rotation divided by 60000 gives the angle in degrees for postRotate, and the
        // pending drag angle is added to it. The pivot is the centre after the offset move:
        // offsetX + width/2, offsetY + height/2.
        float rotate = transform.getRotation().getValue() / 60000;

        if (degrees != 0.0f) {
            rotate += degrees;
        }

        //rotate and DelRotate
        matrix.postRotate(rotate, offsetX + width / 2, offsetY + height / 2);
    }


    private void buildWordTranslate(TransformProperty transform) {
        Rectangle bounds = Utils.shapeBounds(transform);
        float offsetX = UnitUtils.shapeUnitsToPixels(transform.getOffsetX());
        float offsetY = UnitUtils.shapeUnitsToPixels(transform.getOffsetY());

        float width  = UnitUtils.shapeUnitsToPixels(transform.getWidth());
        float height = UnitUtils.shapeUnitsToPixels(transform.getHeight());

        // Shift from the centre given by the shape offset to the centre at the word position.
        // WordX 300, bounds width 100, offsetX 40 and width 100 give 300 + 50 - 90 = 260.
        float diffX = shape.WordX() + bounds.width / 2 - (offsetX  + width / 2);
        float diffY = shape.WordY() + bounds.height / 2- (offsetY + height / 2);

        matrix.postTranslate(diffX, diffY);
    }

}
