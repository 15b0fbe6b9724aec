/*
 * Defines the numeric value axis: a cross-between mode, display units and optional fixed major and
 * minor steps. The getters fall back to Between and a display unit of 1 when nothing was set. Tick
 * generation picks one of four scaling calls depending on which step values are present.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;

public class ChartValueAxis extends ChartAxis {
	public enum CrossBetween{
		Between, MidpointOfCategory
	}
	/**
	 * All four fields stay null unless the Builder sets them, and null selects the defaults or
	 * automatic behavior below.
	 */
	private EnumProperty<CrossBetween> crossBetween;
	private IChartAxisDisplayUnits displayUnits;
	private DoubleProperty majorUnit;
	private DoubleProperty minorUnit;
	protected ChartValueAxis(int axisID, int crossingAxisID,
			IChartAxis.AxisPosition position) {
		super(axisID, crossingAxisID, position);
	}

    /**
     * A display unit of 1 leaves values unscaled when no display-unit object is set.
     */
    public double getDisplayUnit() {
        return displayUnits == null ? 1 : displayUnits.getDisplayUnits();
    }
    
    public CrossBetween getCrossBetween(){
    	return crossBetween != null ? crossBetween.getValue() : CrossBetween.Between;
    }
    /**
     * The four branches cover every combination of major and minor being null or not, so the final
     * else cannot run. With both missing the scaling chooses steps automatically. For example,
     * major set to 10 with no minor calls getFixedMajorTick(container, 10).
     */
    @Override
    public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container){
        IChartAxisScaling.IScalingTick tick;
    	if(majorUnit == null && minorUnit == null){
            tick = super.getAxisScaling().getTick(container);
        }else if(majorUnit != null && minorUnit == null){
            tick = super.getAxisScaling().getFixedMajorTick(container, majorUnit.getValue());
        } else if (majorUnit == null && minorUnit != null) {
            tick = super.getAxisScaling().getFixedMinorTick(container, minorUnit.getValue());
        } else if (majorUnit != null && minorUnit != null) {
            tick = super.getAxisScaling().getFixedMajorMinorTick(container, majorUnit.getValue(), minorUnit.getValue());
        } else {
            throw new IllegalStateException("Unreachable State");
        }
        return tick;
	}
	/**
	 * Setters assign the property objects directly onto the axis under construction and return
	 * this for chaining.
	 */
	public static class Builder extends ChartAxis.Builder<ChartValueAxis>{

		public Builder(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
			super(axisID, crossingAxisID, position);
		}
		
	    public Builder setCrossBetween(EnumProperty<CrossBetween> crossBetween) {
	    	chartAxis.crossBetween = crossBetween;
			return this;
		}
	    
	    public Builder setMajorUnit(DoubleProperty majorUnit) {
	    	chartAxis.majorUnit = majorUnit;
			return this;
		}
	    
	    public Builder setMinorUnit(DoubleProperty minorUnit) {
	    	chartAxis.minorUnit = minorUnit;
			return this;
		}
	    
	    public Builder setDisplayUnit(IChartAxisDisplayUnits displayUnit) {
	    	chartAxis.displayUnits = displayUnit;
			return this;
		}
	    
		@Override
		protected ChartValueAxis createChartAxis(int axisID, int crossingAxisID,
				IChartAxis.AxisPosition position) {
			return new ChartValueAxis(axisID,crossingAxisID, position);
		}
		
	}
}
