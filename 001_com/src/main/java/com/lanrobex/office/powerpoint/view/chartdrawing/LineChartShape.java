/*
 * Holds the settings shared by line chart shapes on top of ChartShape: a line grouping, a
 * vary-colors flag and an optional drop-line fill and style. Getters turn the stored property
 * objects into plain values. Depending on the getter, a property that was never set gives a
 * default, a null or an exception. The abstract generic Builder collects the same four properties
 * and copies them onto the shape produced by the ChartShape builder.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ext.LineGrouping;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nullable;

public class LineChartShape extends ChartShape {
	private EnumProperty<LineGrouping> lineGrouping;
	private BooleanProperty varyColors;
	private FillProperty dropLineFill;
	private LineProperties dropLine;

	public LineChartShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	/**
	 * Unlike the other getters there is no default here: calling this before a grouping was set
	 * through the builder throws a RuntimeException.
	 */
	public LineGrouping getLineGrouping() {
		if (lineGrouping == null) {
			throw new RuntimeException("Line Grouping can't be null");
		}else {
			return lineGrouping.getValue();
		}
	}

	/**
	 * Returns true unless a property was set and holds false.
	 */
	public boolean isVaryColor() {
		return varyColors != null ? varyColors.getBooleanValue() : true;
	}
	
	/**
	 * Only the line properties decide this, so a drop-line fill set without a line still reports
	 * false, and getDropLineStyle returns null exactly when this is false.
	 */
	public boolean isDrawDropLine(){
		return dropLine != null;
	}
	
	@Nullable
	public FillProperty getDropLineFill(){
		return dropLineFill;
	}
	
	public LinePropertiesGetter getDropLineStyle(){
		return dropLine != null ? new LinePropertiesGetter(dropLine) : null;
	}
	
	/**
	 * These setters return Builder<T>, so a subclass builder's own setters must come before them
	 * in a call chain.
	 */
	public static abstract class Builder<T extends LineChartShape> extends ChartShape.Builder<T>{
		private EnumProperty<LineGrouping> lineGrouping;
		private BooleanProperty varyColors;
		private FillProperty dropLineFill;
		private LineProperties dropLine;

		public Builder(Key ID, String name) {
			super(ID, name);
		}

		public Builder<T> setLineGrouping(EnumProperty<LineGrouping> lineGrouping) {
			this.lineGrouping = lineGrouping;
			return this;
		}

		public Builder<T> setVaryColors(BooleanProperty varyColors) {
			this.varyColors = varyColors;
			return this;
		}
		
		public Builder<T> setDropLineFill(FillProperty fill){
			this.dropLineFill = fill;
			return this;
		}
		
		public Builder<T> setDropLine(LineProperties line){
			this.dropLine = line;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The casts are required because private fields of LineChartShape cannot be reached
			// through the type variable T; properties never set stay null on the shape.
			T shape = super.build(context);
			((LineChartShape) shape).lineGrouping = lineGrouping;
			((LineChartShape) shape).varyColors = varyColors;
			((LineChartShape) shape).dropLineFill = dropLineFill;
			((LineChartShape) shape).dropLine = dropLine;
			return shape;
		}

	}
}
