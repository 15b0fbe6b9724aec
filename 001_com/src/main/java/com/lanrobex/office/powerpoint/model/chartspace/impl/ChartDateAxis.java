/*
 * Defines a date-based chart axis: its auto flag, label offset, base time unit, and major and
 * minor step sizes with their time units. All of these are held in data wrappers that only the
 * nested Builder writes, so an axis is read-only once built. Tick computation ignores these
 * settings and reuses the category tick from the axis scaling.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.datasource.BooleanData;
import com.lanrobex.office.powerpoint.datasource.DoubleData;
import com.lanrobex.office.powerpoint.datasource.EnumData;
import com.lanrobex.office.powerpoint.datasource.IntData;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

/**
 * Holds date-axis settings on top of ChartAxis; each getter reads its wrapper through get(), so
 * the value returned is whatever the wrapper yields when its setter was never called.
 */
public class ChartDateAxis extends ChartAxis {
	public enum TimeUnit{
		Days, Months, Years
	}
	
	private BooleanData automatic = BooleanData.create();
	private IntData labelOffset = IntData.create(); 
	/**
	 * Each time-unit field is created with the same two arguments, TimeUnit.Days being the second,
	 * so the base, major and minor units all start from the same state.
	 */
	private EnumData<TimeUnit> baseTimeUnit = EnumData.create(null, TimeUnit.Days);
	
	private DoubleData majorUnit = DoubleData.create();
	private EnumData<TimeUnit> majorTimeUnit = EnumData.create(null, TimeUnit.Days);
	private DoubleData minorUnit = DoubleData.create();
	private EnumData<TimeUnit> minorTimeUnit = EnumData.create(null, TimeUnit.Days);
	
	protected ChartDateAxis(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
		super(axisID, crossingAxisID, position);
	}
	
	public boolean isAutomatic() {
		return automatic.get();
	}

	public int labelOffset() {
		return labelOffset.get();
	}

	public TimeUnit getBaseTimeUnit() {
		return baseTimeUnit.get();
	}
	
	public double getMajorUnit() {
		return majorUnit.get();
	}
	public TimeUnit getMajorTimeUnit() {
		return majorTimeUnit.get();
	}
	public double getMinorUnit() {
		return minorUnit.get();
	}
	public TimeUnit getMinorTimeUnit() {
		return minorTimeUnit.get();
	}
	/**
	 * Ticks are laid out like a category axis: the scaling is cast to ChartAxisScaling for
	 * getCategoryTick, and the date settings above are not consulted.
	 */
	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		ChartAxisScaling axisScaling = (ChartAxisScaling) super.getAxisScaling();
		return axisScaling.getCategoryTick(container);
	}
	/**
	 * The setters write straight into chartAxis, the instance held by ChartAxis.Builder, and
	 * return this so calls can be chained.
	 */
	public static class Builder extends ChartAxis.Builder<ChartDateAxis>{

		public Builder(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
			super(axisID, crossingAxisID, position);
		}
		
	    public Builder setAutomatic(boolean automatic) {
	    	chartAxis.automatic.setData(automatic);
			return this;
		}
	    
	    public Builder setLabelOffset(int offset) {
	    	chartAxis.labelOffset.setData(offset);
			return this;
		}
	    
	    public Builder setBaseTimeUnit(TimeUnit timeUnit) {
	    	chartAxis.baseTimeUnit.setData(timeUnit);
			return this;
		}
	    
	    public Builder setMajorUnit(double majorUnit) {
	    	chartAxis.majorUnit.setData(majorUnit);
			return this;
		}
	    
	    /**
	     * Sets the time unit paired with the major step; it is kept separate from setMajorUnit, so
	     * the step size and its unit can be set independently.
	     */
	    public Builder setMajroTimeUnit(TimeUnit timeUnit) {
		    	chartAxis.majorTimeUnit.setData(timeUnit);
			return this;
		    }
	    
	    public Builder setMinorUnit(double minorUnit) {
	    	chartAxis.minorUnit.setData(minorUnit);
	    	return this;
	    }
	    
	    public Builder setMinorTimeUnit(TimeUnit timeUnit) {
		    	chartAxis.minorTimeUnit.setData(timeUnit);
		    	return this;
		    }
	    
		/**
		 * Factory hook used by the base builder, so the instance it holds is a ChartDateAxis whose
		 * private wrappers these setters can reach.
		 */
		@Override
		protected ChartDateAxis createChartAxis(int axisID, int crossingAxisID,
				IChartAxis.AxisPosition position) {
			return new ChartDateAxis(axisID,crossingAxisID, position);
		}
		
	}
}
