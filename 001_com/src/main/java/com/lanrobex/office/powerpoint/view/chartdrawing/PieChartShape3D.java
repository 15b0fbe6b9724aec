/*
 * Declares a three-dimensional variant of PieChartShape whose Builder plugs into the parent
 * builder through its createShape hook, so the parent's build produces a PieChartShape3D.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

public class PieChartShape3D extends PieChartShape {

	public PieChartShape3D(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}
	
    public static class Builder extends PieChartShape.Builder<PieChartShape3D> {
        public Builder(Key ID, String name) {
            super(ID, name);
        }

        @Override
        public PieChartShape3D build(PPTContext context) {
        	PieChartShape3D shape = super.build(context);
            return shape;
        }

		@Override
		protected PieChartShape3D createShape(PPTContext context, Key ID, String name) {
			return new PieChartShape3D(context, ID, name);
		}
    }
}
