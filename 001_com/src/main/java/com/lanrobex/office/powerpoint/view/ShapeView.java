/*
 * Base view for a single shape. It reads offset, size, rotation and flips through a
 * TransformVisitor whose connection gets the shape's transform properties and, when bound, the
 * parent view's connection. layout turns these into a matrix in pixels scaled by the parent group;
 * onDraw applies that matrix to the canvas, and inBound uses its inverse for hit testing. layout
 * must run before onDraw or inBound, or both use the identity matrix.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.visitor.TransformVisitor;
import com.lanrobex.office.powerpoint.connection.SoftConnection;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The shape view which is responsible for rendering the shape.
 */
public abstract class ShapeView<T extends Shape> {

	protected final GraphicsContext gc;

	private Sheet sheet;

	private T shape;

	private ShapeView<?> parent;

	/**
	 * Supplies the parent group's x and y factors, which are multiplied into this shape's pixel
	 * offsets and sizes.
	 */
	private IGroupScaleProvider groupScale;

	protected final TransformVisitor transform;

	// The background matrix is cached so the parent view cannot change after
	// calling
	// #bind(ShapeView) or #unbind() otherwise it will not work at all.
	private Matrix matrix, inverseMatrix;

	private Paint debugPaint;

	private boolean focus;

	public ShapeView(GraphicsContext graphicsContext, Sheet sheet, T shape,
			IGroupScaleProvider groupScale) {
		super();
		this.gc = graphicsContext;
		this.sheet = sheet;
		this.shape = shape;
		this.transform = new TransformVisitor(new TransformConnection());
		this.groupScale = groupScale;

		this.matrix = new Matrix();
		this.inverseMatrix = new Matrix();
		this.debugPaint = new Paint();
		this.debugPaint.setColor(Color.RED);
		this.debugPaint.setStyle(Style.STROKE);

		this.focus = false;
	}

	protected final GraphicsContext getGraphicsContext() {
		return this.gc;
	}

	protected Sheet getSheet() {
		return this.sheet;
	}

	protected T getShape() {
		return this.shape;
	}

	protected double getParentGroupXScale() {
		return groupScale.getGroupXScale();
	}
	
	protected double getParentGroupYScale() {
		return groupScale.getGroupYScale();
	}

	protected float getWidth() {
		// Converts the extent width to pixels with the context, then applies the parent group's x
		// factor; a factor of 2 doubles the width.
		return (float) (this.gc.getPixelInEMUS(this.transform.getExtents().width) * getParentGroupXScale());
	}

	protected float getHeight() {
		return (float) (this.gc.getPixelInEMUS(this.transform.getExtents().heihgt) * getParentGroupYScale());
	}

	/**
	 * Bind a parent view for inherit properties like transformation and etc.
	 * 
	 * @param parent
	 */
	public void bind(ShapeView<?> parent) {
		// Throws IllegalStateException unless the shape is a placeholder, so only placeholders can
		// inherit from a parent view.
		Preconditions.checkState(this.getShape().isPlaceHolder());
		// The parent is read through TransformConnection.getParent, which the transform visitor
		// uses for inherited values.
		this.parent = parent;
	}

	/**
	 * Unbind a parent view.
	 */
	public void unbind() {
		this.parent = null;
	}

	/**
	 * Compute the transformation matrix of the shape.
	 */
	public void layout() {
		computeMatrix();
	}

	private void computeMatrix() {
		Coordinate coordinate = this.transform.getOffset();
		float x = (float) (this.gc.getPixelInEMUS(coordinate.x) * getParentGroupXScale());
		float y = (float) (this.gc.getPixelInEMUS(coordinate.y) * getParentGroupYScale());
		float w = getWidth();
		float h = getHeight();
		// Integer division turns the stored rotation into whole degrees: 5400000 / 60000 = 90, and
		// any fraction of a degree is dropped before the cast.
		float rotate = this.transform.getRotation().intValue() / 60000;

		this.matrix.reset();
		// Flips mirror about the shape's own center in local coordinates, before translation, and
		// are skipped when the size is zero or negative.
		if (this.transform.isHorizontalFlip() && w > 0) {
			this.matrix.postScale(-1, 1, w / 2, 0);
		}
		if (this.transform.isVerticalFlip() && h > 0) {
			this.matrix.postScale(1, -1, 0, h / 2);
		}
		this.matrix.postTranslate(x, y);
		// Post-order matters: flip, then move to the offset, then rotate about the shape's center
		// in sheet coordinates.
		this.matrix.postRotate(rotate, x + w / 2, y + h / 2);

		// The inverse is kept for inBound, which maps points back into local shape space.
		this.matrix.invert(this.inverseMatrix);
	}

	/**
	 * Does nothing.
	 */
	@Deprecated
	public void invalidate() {
	}

	/**
	 * Called when a shape is changed, so the shape can update its properties.
	 */
	public void onStatusChanged() {
	}

	public boolean isVisible() {
		return !shape.isHidden();
	}

	/**
	 * Draw the view; the target content of the view is set by #gc
	 * (GraphicsContext).
	 * 
	 * @param canvas
	 */
	public void onDraw(Canvas canvas) {
		// The matrix is multiplied onto the canvas's current transform, so the caller must save
		// and restore the canvas around this call.
		canvas.concat(this.matrix);
	}

	public void onFocus() {
		this.focus = true;
	}

	public void cleanFocus() {
		this.focus = false;
	}

	public boolean inBound(PointF point) {
		// The point is cloned so the caller's point is not changed by the mapping.
		point = point.clone();
		this.inverseMatrix.mapPoints(point.point);
		float x = point.getX();
		float y = point.getY();
		// The box is half-open: with a width of 100, local x = 100 is outside.
		return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
	}

	@Override
	public String toString() {
		return "ShapeView [shape=" + this.shape + "]";
	}

	private class TransformConnection implements
			SoftConnection<TransformComponent> {

		@Override
		@Nullable
		public SoftConnection<TransformComponent> getParent() {
			// Links to the parent's connection when bound; null ends the chain at the top.
			return ShapeView.this.parent != null ? ShapeView.this.parent.transform.getConnection() : null;
		}

		@Override
		@Nonnull
		public TransformComponent getElement() {
			return ShapeView.this.shape.getTransformProperties();
		}
	}
}
