/*
 * A group view that acts as the root of a sheet's shape tree, with fixed group scales of 1 and no
 * children built during construction.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Represent the view of parent
 */
public class RootShapeView extends GroupShapeView {

	public RootShapeView(GraphicsContext gc, Sheet sheet, GroupShape shape) {
		super(gc, sheet, shape, createScaleProvider());
	}

	@Override
	protected boolean buildChildInInit() {
		return false;
	}

	@Override
	public boolean inBound(PointF point) {
		// Hit testing checks only the children, never the root group's own bounds.
		return super.inChildBound(point);
	}

	private static IGroupScaleProvider createScaleProvider() {
		return new IGroupScaleProvider() {
			@Override
			public double getGroupYScale() {
				return 1;
			}

			@Override
			public double getGroupXScale() {
				return 1;
			}
		};
	}
}
