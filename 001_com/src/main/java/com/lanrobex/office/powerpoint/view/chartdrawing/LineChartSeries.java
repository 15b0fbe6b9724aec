/*
 * Line-chart flavour of ChartSeries with no extra state. Its Builder's createSeries supplies
 * LineChartSeries instances with the given index and order, so the generic builder returns that
 * type.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;

public class LineChartSeries extends ChartSeries {

	public LineChartSeries(int index, int order) {
		super(index, order);
	}

	public static class Builder extends ChartSeries.Builder<LineChartSeries>{

		public Builder(int idx, int order) {
			super(idx, order);
		}

		@Override
		public LineChartSeries build() {
			LineChartSeries lineChartSeries = super.build();
			return lineChartSeries;
		}

		@Override
		public LineChartSeries createSeries(int idx, int order){
			return new LineChartSeries(idx, order);
		}
	}
}
