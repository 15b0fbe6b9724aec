/*
 * Base for pie chart shapes: it stores the vary-colors property, and its generic builder is
 * extended by the subclass builders.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.util.Key;

public class PieChartShape extends ChartShape {
	private BooleanProperty varyColors;

	public PieChartShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	/**
	 * Returns true unless a property was set and holds false.
	 */
	public boolean isVaryColors() {
		return varyColors == null ? true : varyColors.getBooleanValue();
	}

	public static abstract class Builder<T extends PieChartShape> extends ChartShape.Builder<T>{
		private BooleanProperty varyColors;

		public Builder(Key ID, String name) {
			super(ID, name);
		}

		public Builder<T> setVaryColors(BooleanProperty varyColors){
			this.varyColors = varyColors;
			return this;
		}

		public T build(PPTContext context) {
			// The cast is required because the private field cannot be reached through the type
			// variable T.
			T shape = super.build(context);
			((PieChartShape) shape).varyColors = varyColors;
			return shape;
		}
	}
}
