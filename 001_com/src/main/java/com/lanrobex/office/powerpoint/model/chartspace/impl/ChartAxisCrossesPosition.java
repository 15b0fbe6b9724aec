/*
 * Resolves a named crossing choice to a value: zero, or the container's largest or smallest series
 * value.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;

public class ChartAxisCrossesPosition implements IChartAxisCrossesPosition {

	public static enum Crosses {
		AxisCrossesAtZero, Maximum, Minimum
	}

	private Crosses crosses;

	public ChartAxisCrossesPosition(Crosses crosses) {

		this.crosses = crosses;

	}

	@Override
	public double crossesAt(ChartSeriesContainer seriesContainer) {

		double d;
		// A null crosses throws NullPointerException; the default branch is reached only if
		// Crosses gains a constant with no case here.
		switch (crosses) {

		case AxisCrossesAtZero:
			d = 0;
			break;

		case Maximum:
			d = seriesContainer.getMaxSeriesValue();
			break;

		case Minimum:
			d = seriesContainer.getMinSeriesValue();
			break;

		default:
			// Impossible to reach
			throw new RuntimeException("Unreachable state");
		}

		return d;

	}

}
