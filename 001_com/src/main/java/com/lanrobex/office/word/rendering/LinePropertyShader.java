/*
 * Configures an Android Paint for stroking a shape outline from a document line property. The one
 * public method, setLineProperty, sets cap, join, miter limit and width, then builds a dash path
 * effect, then hands the line's fill to a shared FillPropertyShader for colour, gradient or
 * pattern, and finally applies fill opacity as alpha. The order matters: the pixel width is
 * computed first because dash lengths are scaled by it, and alpha is set last so it overrides
 * whatever the fill shader left on the paint.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PathDashPathEffect;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.GradientFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.PatternFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.SolidFill;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineJoin;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.view.WordImageLoader;

public class LinePropertyShader {

	/**
	 * Kept for the life of this shader and reused on every call, so paint colour, shader and
	 * pattern setup all come from the same instance.
	 */
	private FillPropertyShader fillShader = new FillPropertyShader();

	public void setLineProperty(int shapeId, Paint paint, LineProperty lineProperty,
			ColorScheme colorScheme, IWordDocument wordDocument, WordImageLoader imgLoader, float width, float height) {

		FillProperty lineFill = lineProperty.getFill();

		// With no fill object the line is not stroked at all, and none of the cap, join, width or
		// dash settings below are touched.
		if (lineFill == null) {
			fillShader.setNoFill(paint);
		} else {

			if (lineProperty.getCap() != null) {
				paint.setStrokeCap(getCap(lineProperty.getCap().getValue()));
			}

			if(lineProperty.getLineJoin()!=null){
				paint.setStrokeJoin(getJoin(lineProperty.getLineJoin().getValue()));
			}
			if(lineProperty.getLineJoinMiterLimit()!=null){
				// The miter limit is taken straight from the property's percentage value, cast to
				// float, with no further scaling.
				paint.setStrokeMiter((float)lineProperty.getLineJoinMiterLimit().getPercentage());
			}

			// The width is converted from shape units to pixels once; the dash arrays below are
			// multiples of this value, so dashes grow with line thickness.
			float lineWidth = UnitUtils.shapeUnitsToPixels(lineProperty.getWidth());
			paint.setStrokeWidth(lineWidth);
			
			LineDashProperty dashProp = lineProperty.getDash();
			DashPathEffect dashEffect = null;
			// Solid and none dashes are ruled out by class, so any instance of those classes
			// leaves the line without a dash effect.
			if ((dashProp != null)
					&& !LineDashProperty.SOLID.getClass().isInstance(dashProp)
					&& !LineDashProperty.NONE.getClass().isInstance(dashProp)) {
				
				// 圆头的系统点线使用短线段加间隔画出圆点
				if (lineProperty.getCap() != null
						&& lineProperty.getCap().getValue() == LineStyle.LineCap.Round
						&& LineDashProperty.SYSTEM_DOT.getClass().isInstance(dashProp))
				{
					// Each dash is only 0.05 of the width and each gap 1.5 of it; with round caps
					// every tiny dash becomes a dot about one width across, for example 0.2px on
					// and 6px off at a 4px width.
					dashEffect =  new DashPathEffect(new float[] { lineWidth * 0.05f, lineWidth * 1.5f }, 2);
				}
				else{
					// Dash stops are multiples of the line width, for example stops {3, 1} at 2px
					// become {6, 2}; Android's DashPathEffect needs an even count of at least two
					// intervals.
					int[] intDashList = dashProp.getDashStopList();
					float[] dash = new float[intDashList.length];
					for (int i = 0; i != intDashList.length; i++) {
						dash[i] = intDashList[i] * lineWidth;
					}
					dashEffect =  new DashPathEffect(dash, dash.length);
				}
			}
			
			// Unlike cap and join, the compound type is read without a null check, so the line
			// property must carry one.
			LineCompoundType compound = lineProperty
					.getCompoundType().getValue();
			PathDashPathEffect compoundEffect = getCompoundEffect(compound);

			if (dashEffect == null) {
				if (compoundEffect != null) {
					paint.setPathEffect(compoundEffect);
				}
			} else {
				if (compoundEffect == null) {
					paint.setPathEffect(dashEffect);
				} else {
					// ComposePathEffect applies the inner dash effect first and then the outer
					// compound effect to the dashed path.
					ComposePathEffect compose = new ComposePathEffect(compoundEffect, dashEffect);
					paint.setPathEffect(compose);
				}
			}

			if (FillProperty.NoFill.class.isInstance(lineFill)) {
				fillShader.setNoFill(paint);
			} else if (FillProperty.SolidFill.class.isInstance(lineFill)) {
				fillShader.setSolidFill(paint, (SolidFill) lineFill, colorScheme);
			} else if (FillProperty.GradientFill.class.isInstance(lineFill)) {
				fillShader.setGradientFill(paint, (GradientFill) lineFill, colorScheme,width,height);
			} else if (FillProperty.PatternFill.class.isInstance(lineFill)) {
				fillShader.setPatternFill(shapeId,paint, (PatternFill) lineFill, wordDocument, imgLoader,colorScheme);
			}
			
			if(lineFill.getFillOpacity()!=null){
				// Opacity is a percentage from 0 to 100 mapped to 0–255 and truncated, so 50 gives
				// 127.
				int alpha = (int)(((double)255)*(lineFill.getFillOpacity().getPercentage()/100.0));
				paint.setAlpha(alpha);
			}
			
		}

	}

	private PathDashPathEffect getCompoundEffect(LineCompoundType compound) {
		PathDashPathEffect dash = null;

		return dash;
	}

	/**
	 * Maps the model's cap to Android's; any value outside Flat, Round and Square throws
	 * IllegalStateException.
	 */
	private Cap getCap(LineCap cap) {
		switch (cap) {
		case Flat:
			return Cap.BUTT;
		case Round:
			return Cap.ROUND;
		case Square:
			return Cap.SQUARE;
		default:
			throw new IllegalStateException();
		}
	}
	
	/**
	 * Maps the model's join to Android's; any value outside Round, Bevel and Miter throws
	 * IllegalStateException.
	 */
	private Join getJoin(LineJoin lineJoin) {
		switch (lineJoin) {
		case Round:
			return Join.ROUND;
		case Bevel:
			return Join.BEVEL;
		case Miter:
			return Join.MITER;
		default:
			throw new IllegalStateException();
		}
	}
}
