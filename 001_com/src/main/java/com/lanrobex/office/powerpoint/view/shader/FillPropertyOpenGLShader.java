/*
 * Sets OpenGL ES drawing state for a themed fill around each draw call. The constructor resolves
 * the fill against the chart context's theme and wraps the color scheme with the fill's style
 * color when one is present. It then picks a strategy once: a solid fill sets the current GL
 * color, and any other fill that is not empty leaves GL state alone. Callers must check hasFill
 * first, because beforeDraw and afterDraw throw when there is no fill.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty.SolidFill;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

import javax.microedition.khronos.opengles.GL10;

public class FillPropertyOpenGLShader {

	private boolean hasFill;

	private FillShader shader;

	private static interface FillShader {
		public void beforeDraw(GL10 gl);

		public void afterDraw(GL10 gl);
	}

	private static class EmptyFillShader implements FillShader {

		@Override
		public void beforeDraw(GL10 gl) {
		}

		@Override
		public void afterDraw(GL10 gl) {
		}
	}

	private static class SolidFillShader implements FillShader {

		private SolidFill solidFill;
		private ColorScheme colorScheme;

		private SolidFillShader(SolidFill solidFill, ColorScheme colorScheme) {
			this.solidFill = solidFill;
			this.colorScheme = colorScheme;
		}

		@Override
		public void beforeDraw(GL10 gl) {
			// The fill color is resolved per draw through the stored scheme, so a style color
			// override applies here.
			int color = solidFill.getFillColor().getARGB(colorScheme);
			// Each 0–255 channel is divided by 255 (for example 128 gives about 0.502), and alpha
			// is always forced to 1.0f, so the ARGB alpha is dropped.
			gl.glColor4f((float) Color.red(color) / 255.0f,
					(float) Color.green(color) / 255.0f,
					(float) Color.blue(color) / 255.0f, 1.0f);
		}

		@Override
		public void afterDraw(GL10 gl) {

		}

	}

	public boolean hasFill() {
		return hasFill;
	}

	public FillPropertyOpenGLShader(ThemedFillProperty fill,
			IChartContext chartContext) {
		FillProperty prop = fill.getFillProperty(chartContext.getTheme());
		ColorProperty styleColor = fill.getStyleColor();
		ColorScheme colorScheme = chartContext.getColorScheme();
		if (styleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme,
					styleColor);
		}
		// A null or NoFill property leaves shader null, which is why the draw methods guard on
		// hasFill.
		if (prop == null || FillProperty.NoFill.class.isInstance(prop)) {
			this.hasFill = false;
		} else {
			this.hasFill = true;
			if (SolidFill.class.isInstance(prop)) {
				this.shader = new SolidFillShader((SolidFill) prop, colorScheme);
			} else {
				// Gradient, pattern and other fills still report hasFill as true but change no GL
				// state.
				this.shader = new EmptyFillShader();
			}
		}
	}

	public void beforeDraw(GL10 gl) {
		if (!hasFill) {
			throw new IllegalStateException("No Fill");
		}
		shader.beforeDraw(gl);
	}

	public void afterDraw(GL10 gl) {
		if (!hasFill) {
			throw new IllegalStateException("No Fill");
		}
		shader.afterDraw(gl);
	}

}
