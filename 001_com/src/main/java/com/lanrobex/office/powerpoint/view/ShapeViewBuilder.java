/*
 * Maps a shape model to the view that draws it by testing its runtime type in a fixed order and
 * passing along the graphics context, sheet and group scale. A text shape becomes a math view when
 * it carries a non-empty equation list. A chart shape is split again by its concrete chart kind. A
 * shape matching none of the tested types raises an IllegalStateException. Because the tests run
 * in order, a shape that is an instance of several tested types gets the view of the first match.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.InkShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShapeView;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2DView;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3DView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.annotation.Nonnull;

/**
 * Holds only a static factory method and keeps no state.
 */
public final class ShapeViewBuilder {

	/**
	 * Build shape view for the specified shape.
	 * 
	 * @param shape
	 *            The {@code Shape} model.
	 * @return The {@code ShapeView} model.
	 */
	public static ShapeView<?> buildShapeView(GraphicsContext gc, Sheet sheet, @Nonnull Shape shape,
											  IGroupScaleProvider groupScale) {

		// Every branch below either assigns this or throws, so the method never returns null.
		ShapeView<?> shapeview = null;

		// Class.isInstance returns false for null, so a null shape fails every test and ends at
		// the exception below.
		if (TextShape.class.isInstance(shape)) {
			TextShape textShape = (TextShape) shape;
			// All three checks must pass for a MathView; a missing equation object, a missing list
			// or an empty list falls back to plain text rendering.
			if (textShape.getMathEquation() != null && textShape.getMathEquation().getEquationList() != null &&
					textShape.getMathEquation().getEquationList().size() > 0) {
				shapeview = new MathView(gc, sheet, (TextShape) shape, groupScale);
			} else {
				shapeview = new TextShapeView(gc, sheet, (TextShape) shape, groupScale);
			}
		} else if (InkShape.class.isInstance(shape)) {
			shapeview = new InkShapeView(gc, sheet, (InkShape) shape, groupScale);
		} else if (PictureShape.class.isInstance(shape)) {
			shapeview = new PictureShapeView(gc, sheet, (PictureShape) shape, groupScale);
		} else if (RootShape.class.isInstance(shape)) {
			// Tested before GroupShape, so a shape that is both gets this view; unlike every other
			// branch it receives no group scale.
			shapeview = new RootShapeView(gc, sheet, (GroupShape) shape);
		} else if (GroupShape.class.isInstance(shape)) {
			shapeview = new GroupShapeView(gc, sheet, (GroupShape) shape, groupScale);
		} else if (ConnectionShape.class.isInstance(shape)) {
			shapeview = new ConnectionShapeView(gc, sheet, (ConnectionShape) shape, groupScale);
		} else if (TableShape.class.isInstance(shape)) {
			shapeview = new TableShapeView(gc, sheet, (TableShape) shape, groupScale);
		} else if (ChartShape.class.isInstance(shape)) {
			// The chart kinds are tested only inside this branch, and a chart of none of the
			// listed kinds falls back to the generic ChartShapeView.
			if (BarChartShape2D.class.isInstance(shape)) {
				shapeview = new BarChartShape2DView(gc, sheet, (BarChartShape2D) shape, groupScale);
			} else if (BarChartShape3D.class.isInstance(shape)) {
				shapeview = new BarChartShape3DView(gc, sheet, (BarChartShape3D) shape, groupScale);
			} else if (LineChartShape2D.class.isInstance(shape)) {
				shapeview = new LineChartShape2DView(gc, sheet, (LineChartShape2D) shape, groupScale);
			} else if (PieChartShape2D.class.isInstance(shape)) {
				shapeview = new PieChartShape2DView(gc, sheet, (PieChartShape2D) shape, groupScale);
			} else if (PieChartShape3D.class.isInstance(shape)) {
				shapeview = new PieChartShape3DView(gc, sheet, (PieChartShape3D) shape, groupScale);
			} else if (OfPieChartShape.class.isInstance(shape)) {
				shapeview = new OfPieChartShapeView(gc, sheet, (OfPieChartShape) shape, groupScale);
			} else {
				shapeview = new ChartShapeView(gc, sheet, (ChartShape) shape, groupScale);
			}
		} else {
			throw new IllegalStateException("Uncompatible shape.");
		}

		return shapeview;
	}
}
