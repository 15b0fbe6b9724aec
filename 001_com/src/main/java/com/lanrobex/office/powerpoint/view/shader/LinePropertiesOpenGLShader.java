/*
 * Sets only the OpenGL ES line width, converting the line's EMU width to pixels through the
 * graphics context.
 */
package com.lanrobex.office.powerpoint.view.shader;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public class LinePropertiesOpenGLShader {
	

	public void setLineProperties(@Nonnull GL10 gl, @Nonnull LinePropertiesGetter line,
			@Nonnull ColorScheme colorScheme, @Nonnull GraphicsContext graphicsContext) {
		float lineWidth = graphicsContext.getPixelInEMUSExtract(line.getWidth());		
		gl.glLineWidth(lineWidth);
	}

}
