/*
 * Shared base for the parts of a 3D chart drawn with OpenGL ES 1.x or a Canvas. It keeps the chart
 * context and a CloseGuard that tracks the lifecycle: onCreate opens the guard, onDestroy closes
 * it, and finalize warns if the guard is still open before calling onDestroy. The two onDraw hooks
 * are empty, left for subclasses to fill. Helpers wrap arrays in NIO buffers through BufferUtil
 * and turn themed line and fill properties into the GL line width and current color.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.BufferUtil;
import com.lanrobex.office.util.CloseGuard;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public abstract class Chart3DDrawingBase implements IChart3DDrawing {

	private IChartContext drawingContex;
	private CloseGuard closeGuard;

	public Chart3DDrawingBase(@Nonnull IChartContext drawingContex) {
		this.drawingContex = drawingContex;
		// The guard exists from construction but is opened only in onCreate, so a drawing that is
		// never created gives no leak warning at finalization.
		closeGuard = CloseGuard.get();
	}

	@Override
	public void onCreate(GL10 gl) {
		// The string names the call expected to close the guard; it appears in the warning if
		// onDestroy never runs.
		closeGuard.open("onDestroy");
	}

	@Override
	public void onDraw(GL10 gl) {
	}

	@Override
	public void onDraw(Canvas canvas) {
	}

	@Override
	public void onDestroy() {
		closeGuard.close();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			if (closeGuard != null) {
				closeGuard.warnIfOpen();
			}
			// onDestroy runs here even if the owner already called it, so subclass overrides must
			// tolerate a second call.
			onDestroy();
		} finally {
			super.finalize();
		}
	}
	
	protected ShortBuffer createBuffer(short[] array) {
		return BufferUtil.createBuffer(array);
	}

	protected IntBuffer createBuffer(int[] array) {
		return BufferUtil.createBuffer(array);
	}

	protected FloatBuffer createBuffer(float[] array) {
		return BufferUtil.createBuffer(array);
	}
	
	/**
	 * Resolves the line against the theme, converts its width for glLineWidth and sets the current
	 * GL color; a solid fill with ARGB 0x80FF0000 gives the color (1, 0, 0, about 0.5).
	 */
	protected void setLinePropertiesInGL(GL10 gl, ThemedLineProperties lineProperties, IChartContext chartContext) {
		LinePropertiesGetter line = lineProperties.getLineProperties(chartContext.getTheme());
		ColorProperty styleColor = lineProperties.getStyleColor();
		ColorScheme colorScheme = chartContext.getColorScheme();
		if (styleColor != null) {
			// The wrapper adds the style color to color resolution for this line; without a style
			// color the chart's scheme is used as is.
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		// glLineWidth takes pixels, so the model width is converted through the graphics context
		// first.
		float lineWidthPixels = chartContext.getGraphicsContext().getPixelInEMUSExtract(line.getWidth());
		gl.glLineWidth(lineWidthPixels);
		FillProperty fill = line.getFill();
		if (FillProperty.SolidFill.class.isInstance(fill)) {
			FillProperty.SolidFill solidFill =  (FillProperty.SolidFill) fill;
			int colorRaw = solidFill.getFillColor().getARGB(colorScheme);
			int red = Color.red(colorRaw);
			int green = Color.green(colorRaw);
			int blue = Color.blue(colorRaw);
			int alpha = Color.alpha(colorRaw);
			gl.glColor4f(red / 255.0f, green / 255.0f, blue / 255.0f, alpha / 255.0f);
		}
		else {
			// Any non-solid fill, including a null one since isInstance is false for null, draws
			// the line in opaque mid gray.
			gl.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
		}
	}
	
	/**
	 * Resolves the fill the same way as lines, but only the RGB channels of a solid fill are used
	 * and alpha is forced to 1, so fills are always drawn opaque.
	 */
	protected void setFillPropertyInGL(GL10 gl, ThemedFillProperty fillProperty, IChartContext chartContext) {
		FillProperty fill = fillProperty.getFillProperty(chartContext.getTheme());
		ColorProperty styleColor = fillProperty.getStyleColor();
		ColorScheme colorScheme = chartContext.getColorScheme();
		if (styleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		if (FillProperty.SolidFill.class.isInstance(fill)) {
			FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fill;
			int colorRaw = solidFill.getFillColor().getARGB(colorScheme);
			int red = Color.red(colorRaw);
			int green = Color.green(colorRaw);
			int blue = Color.blue(colorRaw);
			gl.glColor4f(red / 255.0f, green / 255.0f, blue / 255.0f, 1.0f);
		} else {
			// Non-solid or null fills show as opaque red.
			gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
		}
	}
}
