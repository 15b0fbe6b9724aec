package com.lanrobex.office.powerpoint.view.chartdrawing;

/**
 * The size of a 3-D chart's model (its walls and floor).
 */
public interface IChartGraphicsModel {

	/**
	 * The size is in the 3-D model's own units.
	 */
	float getModelWidth();

	float getModelHeight();

	float getModelDepth();
}
