/*
 * Fills a picture shape's paint from the shape's blip fill. init wraps that fill in a SimpleBinder
 * before calling the base init, and computeShapeFill first applies the base fill, then passes the
 * paint to FillPropertyShader with the sheet's color scheme, the view size and both contexts.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Paint;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

public class PictureShapeView extends SimpleShapeView<PictureShape> {
	private SimpleBinder<FillProperty.BlipFill> blipRef;

	public PictureShapeView(GraphicsContext context, Sheet sheet,
			PictureShape shape,IGroupScaleProvider groupScale) {
		super(context, sheet, shape,groupScale);
	}

	@Override
	protected void init() {
		blipRef = new SimpleBinder<FillProperty.BlipFill>(getShape().getBlipFill());
		super.init();
	}

	@Override
	protected void computeShapeFill(Paint paint) {
		// The base fill is applied first and the blip shader is set after it.
		super.computeShapeFill(paint);
		FillProperty.BlipFill fill = blipRef.getInstance();
		new FillPropertyShader().setFillShapder(paint, fill,
				getSheet().getColorScheme(), getWidth(), getHeight(),
				getSheet().getContext(), getGraphicsContext());
	}

}
