/*
 * Configures an Android Paint to stroke outlines from line properties. The themed overload
 * resolves the line against a theme, applies any style color override to the scheme, and delegates
 * to the getter overload. That overload sets cap, join, miter limit and pixel stroke width. It
 * passes the line fill to the shared FillPropertyShader for color, and installs a dash effect
 * scaled by the stroke width.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty.GradientFill;
import com.lanrobex.office.powerpoint.properties.FillProperty.PatternFill;
import com.lanrobex.office.powerpoint.properties.FillProperty.SolidFill;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineCap;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineJoin;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.annotation.Nonnull;

public class LinePropertiesShader {
	private FillPropertyShader fillShader;

	public LinePropertiesShader() {
		// Every instance shares the FillPropertyShader singleton.
		fillShader = FillPropertyShader.INSTANCE;
	}

	public void setLineProperties(@Nonnull Paint p, @Nonnull ThemedLineProperties themedLineProperties,
			@Nonnull Theme theme, @Nonnull ColorScheme colorScheme, float width, float height,
			@Nonnull GraphicsContext graphicsContext, @Nonnull PPTContext pptContext) {
		LinePropertiesGetter line = themedLineProperties.getLineProperties(theme);
		ColorProperty styleColor = themedLineProperties.getStyleColor();
		// With no resolved line only the fill is cleared; cap, width and path effect on the Paint
		// are left as they were.
		if (line == null) {
			fillShader.setNoFill(p);
		} else {
			if (styleColor != null) {
				if (styleColor != null) {
					colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
				}
			}
			setLineProperties(p, line, colorScheme, width, height, graphicsContext, pptContext);
		}
	}

	public void setLineProperties(@Nonnull Paint p, @Nonnull LinePropertiesGetter line,
			@Nonnull ColorScheme colorScheme, float width, float height,
			@Nonnull GraphicsContext graphicsContext, @Nonnull PPTContext pptContext) {
		p.setStrokeCap(getCap(line.getLineCap()));
		p.setStrokeJoin(getJoin(line.getLineJoin()));
		// The miter limit is stored in thousandths, so 8000 becomes a Paint miter of 8.0.
		p.setStrokeMiter(line.getLineJoinMiterLimit() / 1000.0f);
		// This pixel width also scales the dash lengths below.
		float lineWidth = graphicsContext.getPixelInEMUS(line.getWidth());
		p.setStrokeWidth(lineWidth);
		FillProperty fill = line.getFill();
		if (fill != null) {
			if (SolidFill.class.isInstance(fill)) {
				fillShader.setSolidFill(p, (SolidFill) fill, colorScheme);
			} else if (GradientFill.class.isInstance(fill)) {
				fillShader.setGradientFill(p, (GradientFill) fill, colorScheme, width, height);
			} else if (PatternFill.class.isInstance(fill)) {
				fillShader.setPatternFill(p, (PatternFill) fill, colorScheme, pptContext);
			} else {
				fillShader.setNoFill(p);
			}
		} else {
			fillShader.setNoFill(p);
		}

		LineDashProperty dashProp = line.getDashProperty();
		DashPathEffect pe1 = null;
		if (dashProp != null) {
			// The SOLID and NONE presets are matched by class and produce no dash effect.
			if (!LineDashProperty.SOLID.getClass().isInstance(dashProp)
					&& !LineDashProperty.NONE.getClass().isInstance(dashProp)) {
				int[] intDashList = dashProp.getDashStopList();
				if (intDashList != null) {
					float[] dash = new float[intDashList.length];
					for (int i = 0; i != intDashList.length; i++) {
						// Dash stops are multiples of the stroke width: stops {3, 1} at a 2 px
						// width give 6 px on and 2 px off.
						dash[i] = intDashList[i] * lineWidth;
					}
					pe1 = new DashPathEffect(dash, dash.length);
				}
			}
		}

		LineCompoundType compound = line.getCompoundType();
		PathDashPathEffect pe2 = getCompoundEffect(compound);
		// If neither effect exists, the Paint keeps whatever path effect it already had.
		if (pe1 == null) {
			if (pe2 != null) {
				p.setPathEffect(pe2);
			}
		} else {
			if (pe2 == null) {
				p.setPathEffect(pe1);
			} else {
				// ComposePathEffect applies the inner dash effect first, then the compound effect
				// to its result.
				PathEffect pe = new ComposePathEffect(pe2, pe1);
				p.setPathEffect(pe);
			}
		}

	}

	// Compound line types are not rendered.
	private PathDashPathEffect getCompoundEffect(LineCompoundType compound) {
		return null;
	}

	private Cap getCap(LineCap lineCap) {
		// A null cap throws NullPointerException at the switch; the trailing throw is reached only
		// by an enum value not listed here.
		switch (lineCap) {
		case Flat:
			return Cap.BUTT;
		case Round:
			return Cap.ROUND;
		case Square:
			return Cap.SQUARE;
		}
		throw new IllegalStateException();
	}

	private Join getJoin(LineJoin lineJoin) {
		// As with getCap, a null join fails at the switch, and an unlisted value reaches the
		// IllegalStateException.
		switch (lineJoin) {
		case Round:
			return Join.ROUND;
		case Bevel:
			return Join.BEVEL;
		case Miter:
			return Join.MITER;
		}
		throw new IllegalStateException();
	}

}
