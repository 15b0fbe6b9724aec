/*
 * Defines the series (depth) axis, adding tick label skip and tick mark skip counts to ChartAxis.
 * Both counts default to 1 when their property is absent. Ticks come from the scaling's category
 * tick, the same route the date axis takes.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.properties.IntProperty;

public class ChartSeriesAxis extends ChartAxis {
	private IntProperty tickLabelSkip;
    private IntProperty tickMarkSkip;
	protected ChartSeriesAxis(int axisID, int crossingAxisID,
			IChartAxis.AxisPosition position) {
		super(axisID, crossingAxisID, position);
	}

	/**
	 * A skip of 1 means every label is kept; the value is read from the property at each call.
	 */
	public int getTickLabelSkip(){
		return tickLabelSkip != null ? tickLabelSkip.getValue() : 1;
	}
	public int getTickMarkSkip(){
		return tickMarkSkip != null ? tickMarkSkip.getValue() : 1;
	}
	/**
	 * Casts the inherited scaling to ChartAxisScaling to use its category tick for the given
	 * series.
	 */
	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		ChartAxisScaling axisScaling = (ChartAxisScaling) super.getAxisScaling();
		return axisScaling.getCategoryTick(container);
	}
	public static class Builder extends ChartAxis.Builder<ChartSeriesAxis>{

		public Builder(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
			super(axisID, crossingAxisID, position);
		}
		
	    /**
	     * Stores the property reference on the axis under construction; passing null restores the
	     * default of 1.
	     */
	    public Builder setTickLabelSkip(IntProperty val) {
	    	chartAxis.tickLabelSkip = val;
			return this;
		}
	    
	    public Builder setTickMarkSkip(IntProperty val) {
	    	chartAxis.tickMarkSkip = val;
			return this;
		}

		@Override
		protected ChartSeriesAxis createChartAxis(int axisID,
				int crossingAxisID, IChartAxis.AxisPosition position) {
			return new ChartSeriesAxis(axisID,crossingAxisID, position);
		}
		
	}
}
