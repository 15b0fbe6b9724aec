/*
 * Adds a first-slice angle to the pie chart shape, read as an int. Its builder sets the angle
 * after the generic pie builder has filled the shared fields.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.util.Key;

public class PieChartShape2D extends PieChartShape {
	private IntProperty firstSliceAngleValue;

	public PieChartShape2D(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	/**
	 * Returns 0 both when the property is unset and when it holds 0, so callers cannot tell the
	 * two apart.
	 */
	public int getFirstSliceAngleValue() {
		return firstSliceAngleValue != null ? firstSliceAngleValue.getValue()
				: 0;
	}

	public static class Builder extends PieChartShape.Builder<PieChartShape2D> {
		private IntProperty firstSliceAngleValue;

		public Builder(Key ID, String name) {
			super(ID, name);
		}

		public Builder setFirstSliceAngleValue(IntProperty val) {
			firstSliceAngleValue = val;
			return this;
		}

		public PieChartShape2D build(PPTContext context) {
			PieChartShape2D shape = super.build(context);
			shape.firstSliceAngleValue = firstSliceAngleValue;
			return shape;
		}

		/**
		 * Overrides the base builder's factory method to create a PieChartShape2D for the given
		 * context, key and name.
		 */
		@Override
		protected PieChartShape2D createShape(PPTContext context, Key ID,
				String name) {
			return new PieChartShape2D(context, ID, name);
		}
	}
}
