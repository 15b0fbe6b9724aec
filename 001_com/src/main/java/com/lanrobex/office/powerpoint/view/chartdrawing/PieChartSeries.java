/*
 * Adds a pie-specific explosion value and an optional list of per-point data to a chart series. A
 * builder sets both onto the series returned by the ChartSeries builder.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.properties.IntProperty;

import java.util.List;

import javax.annotation.Nullable;

public class PieChartSeries extends ChartSeries {
	private IntProperty explosion;
	private List<DataPoint> dataPoints;

	public PieChartSeries(int index, int order) {
		super(index, order);
	}

	/**
	 * Returns 0 when no explosion was set.
	 */
	public int getExplosion() {
		return explosion != null ? explosion.getValue() : 0;
	}

	@Nullable
	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	/**
	 * A linear scan compares each point's getIndex() with id and returns the first match. It
	 * returns null when the list is unset or no point has that index.
	 */
	@Nullable
	public DataPoint getDataPointById(int id) {
		if (getDataPoints() != null) {
			for (DataPoint dataPoint : getDataPoints()) {
				if (dataPoint.getIndex() == id) {
					return dataPoint;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public static class Builder extends ChartSeries.Builder<PieChartSeries>{
		private IntProperty explosion;
		private List<DataPoint> dataPoints;

		public Builder(int index, int order) {
			super(index, order);
		}

		public Builder setExplosion(IntProperty explosion){
			this.explosion = explosion;
			return this;
		}

		public Builder setDataPoints(List<DataPoint> dataPoints){
			this.dataPoints = dataPoints;
			return this;
		}

		public PieChartSeries build(){
			PieChartSeries pieChartSeries= super.build();
			pieChartSeries.explosion = explosion;
			pieChartSeries.dataPoints = dataPoints;
			return pieChartSeries;
		}

		/**
		 * Gives the base series builder a new PieChartSeries for the given index and order.
		 */
		@Override
		public PieChartSeries createSeries(int idx, int order) {
			return new PieChartSeries(idx, order);
		}
	}
}
