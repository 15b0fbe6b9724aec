package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

/**
 * Where an axis crosses the other one (c:crosses, c:crossesAt): a value of the other axis.
 */
public interface IChartAxisCrossesPosition {

	/**
	 * Takes the series, so the crossing point may depend on their values.
	 */
	double crossesAt(ChartSeriesContainer seriesContainer);
}
