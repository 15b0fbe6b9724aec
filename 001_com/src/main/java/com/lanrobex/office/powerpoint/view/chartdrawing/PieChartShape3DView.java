/*
 * Declares a chart view that adds nothing to ChartShapeView: its constructor only forwards the
 * graphics context, sheet, shape and group scale, so all layout and drawing come from the
 * superclass.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class PieChartShape3DView extends ChartShapeView {

	public PieChartShape3DView(GraphicsContext graphicsContext, Sheet sheet,
			ChartShape shape, IGroupScaleProvider groupScale) {
		super(graphicsContext, sheet, shape, groupScale);
	}

}
