/*
 * Abstract base for 3D chart views that adds one helper. The helper bundles the graphics context,
 * the sheet theme, the color scheme and the chart's own style into a chart context for the 3D
 * renderers.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public abstract class ChartShape3DView extends ChartShapeView{
	public ChartShape3DView(GraphicsContext context, Sheet sheet,
			ChartShape shape, IGroupScaleProvider parentGroupScale) {
		super(context, sheet, shape, parentGroupScale);
	}

	protected IChartContext buildChartDrawingContext(){
		final IChartContext chartContext = new ChartDrawingContext(getGraphicsContext(), getSheet().getTheme(), getColorScheme(), getShape().getChartShapeStyle());
		return chartContext;

	}
}
