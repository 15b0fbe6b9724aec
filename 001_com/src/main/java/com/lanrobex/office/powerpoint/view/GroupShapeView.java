/*
 * Renders a group shape by building a child view for each child shape through ShapeViewBuilder,
 * passing itself as the children's IGroupScaleProvider. The group's scale is the ratio of its
 * extents to its child extents, multiplied by the parent's scale. The children are drawn under a
 * matrix that translates by the negated child offset, and the inverse of that matrix maps hit-test
 * points into child space. Layout, status changes, drawing, focus clearing and hit tests all pass
 * on to every child. bind and unbind are unsupported and throw.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupShapeView extends ShapeView<GroupShape> implements IGroupScaleProvider {

	protected List<ShapeView<?>> childViews;
	private double childXScale;
	private double childYScale;

	private Matrix childMatrix;
	private Matrix childInverseMatrix;

	/**
	 * When this returns false, the constructor builds no child views, and children can be added
	 * later through appendChild.
	 */
	protected boolean buildChildInInit() {
		return true;
	}

	public GroupShapeView(GraphicsContext gc, Sheet sheet, GroupShape shape, IGroupScaleProvider parentInfo) {
		super(gc, sheet, shape, parentInfo);
		// Runs before the child views are built, so the scale this view reports as their provider
		// is already set when they are created.
		computGroupScale();
		childViews = new ArrayList<ShapeView<?>>();
		childMatrix = new Matrix();
		childInverseMatrix = new Matrix();
		if (buildChildInInit()) {
			Iterator<Shape> iterator = shape.getChildIterator();
			while (iterator.hasNext()) {
				Shape child = iterator.next();
				ShapeView<?> childShapeBuilder = ShapeViewBuilder.buildShapeView(gc, sheet, child, this);
				childViews.add(childShapeBuilder);
			}
		}
		computeMatrix();
	}

	/**
	 * Divides the group's extents by its child extents on each axis, and a zero child extent falls
	 * back to 1. For example, a width of 2000 over a child width of 1000 gives childXScale 2.0.
	 */
	private void computGroupScale() {
		Size size = transform.getExtents();
		Size size2 = transform.getChildExtents();
		long childWidth = size2.width;
		long childHeight = size2.heihgt;
		if (childWidth != 0) {
			childXScale = ((double) size.width) / childWidth;
		} else {
			childXScale = 1;
		}
		if (childHeight != 0) {
			childYScale = ((double) size.heihgt) / childHeight;
		} else {
			childYScale = 1;
		}
	}

	/**
	 * The child offset is converted with gc.getPixelInEMUS and multiplied by the cumulative group
	 * scale; for example, an offset of 100 px at scale 2 gives a translation of -200. The inverse
	 * is kept for inChildBound.
	 */
	private void computeMatrix() {
		Coordinate coordinate = transform.getChildOffset();
		float x = (float) (gc.getPixelInEMUS(coordinate.x) * getGroupXScale());
		float y = (float) (gc.getPixelInEMUS(coordinate.y) * getGroupYScale());
		childMatrix.setTranslate(-x, -y);
		childMatrix.invert(childInverseMatrix);
	}

	@Override
	public void bind(ShapeView<?> parent) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unbind() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The matrix is rebuilt on each layout, and then every child lays out in turn.
	 */
	@Override
	public void layout() {
		super.layout();
		computeMatrix();
		for (ShapeView<?> view : childViews) {
			view.layout();
		}
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		for (ShapeView<?> v : childViews) {
			v.onStatusChanged();
		}
	}

	/**
	 * Children draw inside the child-space translation, and each child has its own save/restore so
	 * that canvas changes it makes do not leak to later siblings.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.concat(childMatrix);
		for (ShapeView<?> childView : childViews) {
			canvas.save();
			childView.onDraw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public void cleanFocus() {
		super.cleanFocus();
		for (ShapeView<?> view : childViews) {
			view.cleanFocus();
		}
	}

	/**
	 * A point must fall within the group's own bounds and also hit some child; the group area
	 * alone never counts as a hit.
	 */
	@Override
	public boolean inBound(PointF point) {
		if (super.inBound(point)) {
			return inChildBound(point);
		}
		return false;
	}

	/**
	 * The first child in list order that reports a hit receives onFocus and ends the search. The
	 * caller's point is cloned, so the mapping leaves it unchanged.
	 */
	protected boolean inChildBound(PointF point) {
		PointF matchPoint = point.clone();
		// map the point into the children's coordinate space
		childInverseMatrix.mapPoints(matchPoint.point);
		for (ShapeView<?> view : childViews) {
			boolean result = view.inBound(matchPoint);
			if (result) {
				view.onFocus();
				return true;
			}
		}
		return false;
	}

	public void appendChild(ShapeView<?> child) {
		childViews.add(child);
	}

	/**
	 * Scales multiply down nested groups: a ratio of 2.0 inside a parent scale of 0.5 gives 1.0.
	 */
	@Override
	public double getGroupXScale() {
		return getParentGroupXScale() * childXScale;
	}

	@Override
	public double getGroupYScale() {
		return getParentGroupYScale() * childYScale;
	}

}
