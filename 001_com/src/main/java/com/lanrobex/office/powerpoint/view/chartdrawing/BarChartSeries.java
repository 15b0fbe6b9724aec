/*
 * A bar chart series with no extra state. Its Builder hands the generic series builder
 * BarChartSeries instances from createSeries, and build returns super.build() unchanged.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;

public class BarChartSeries extends ChartSeries {
    public BarChartSeries(int index, int order) {
        super(index, order);
    }

    public static class Builder extends ChartSeries.Builder<BarChartSeries> {
        public Builder(int index, int order) {
            super(index, order);
        }

        @Override
        public BarChartSeries build() {
            BarChartSeries barChartSeries = super.build();

            return barChartSeries;
        }

        /**
         * Gives the parent builder the concrete bar-series type for each index and order.
         */
        @Override
        public BarChartSeries createSeries(int idx, int order) {
            return new BarChartSeries(idx, order);
        }
    }
}
