/*
 * Gives a fixed crossing point and ignores the series container; new
 * ChartAxisCrossesAtPosition(3.5) reports 3.5.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;

public class ChartAxisCrossesAtPosition implements IChartAxisCrossesPosition {

	private double position;

	public ChartAxisCrossesAtPosition(double position) {
		this.position = position;
	}

	@Override
	public double crossesAt(ChartSeriesContainer seriesContainer) {

		return position;

	}

}
