/*
 * View for connector shapes that draws exactly as its simple-shape superclass does; its onDraw
 * override only delegates.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class ConnectionShapeView extends SimpleShapeView<ConnectionShape> {

	public ConnectionShapeView(GraphicsContext graphicsContext, Sheet sheet, ConnectionShape shape, IGroupScaleProvider groupInfo) {
		super(graphicsContext, sheet, shape, groupInfo);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
