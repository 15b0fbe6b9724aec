/*
 * Measures and paints a run of text as one horizontal line. size() and draw() rewrite each string
 * in the run's text list the same way. They swap "&" for a space, replace the differentialD
 * character with a fixed string, and then pass the result through mathAlphaSymbolsHandler. This
 * way the measured text matches the painted text.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Run;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;

public class RunBox extends MathElemBox {

	private Run run;

	public RunBox(Run run, GraphicsContext gc, ColorScheme colorScheme,
			int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.run = run;
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		// The font comes from the run's span properties before anything is painted, as in size().
		if (run.getRun() != null) {
			if (run.getRun().getSpanProp() != null) {
				setFont(run.getRun().getSpanProp(), colorScheme, depth,
						fontSizeScaleType);
			}
			if (run.getRun().getTextList() != null
					&& !run.getRun().getTextList().isEmpty()) {
				List<StringProperty> runStrs = run.getRun().getTextList();
				for (StringProperty strProp : runStrs) {
					String ampersand = "&";
					String differentialD = "\u2146";
					String propValue = strProp.getValue();
					propValue = propValue.replace(ampersand, " ").
							replace(differentialD, "\uD835\uDC51");
					String strRun = mathAlphaSymbolsHandler.process(propValue);
					// Each string is drawn on the baseline at top + ascent, and the x position
					// moves right by its measured width before the next string.
					canvas.drawText(strRun, left, ascent + top,
							font.getTextPaint());
					left += font.getTextWidth(strRun);
				}
			}
		}
	}

	@Override
	public void size() {
		if (run.getRun() != null) {
			if (run.getRun().getSpanProp() != null) {
				setFont(run.getRun().getSpanProp(), colorScheme, depth,
						fontSizeScaleType);
			}
			// Ascent and descent only grow, so a larger value already on the box is kept over the
			// font's normal metrics.
			float ascent = font.getTextAscentNormal();
			float descent = font.getTextDescentNormal();
			if (ascent > this.ascent) {
				this.ascent = ascent;
			}
			if (descent > this.descent) {
				this.descent = descent;
			}
			height = this.ascent + this.descent;
			// Widths are added onto the current width, and a null or empty text list leaves the
			// width unchanged.
			if (run.getRun().getTextList() != null
					&& !run.getRun().getTextList().isEmpty()) {
				List<StringProperty> runStrs = run.getRun().getTextList();
				for (StringProperty strProp : runStrs) {
					String ampersand = "&";
					String differentialD = "\u2146";
					String propValue = strProp.getValue();
					propValue = propValue.replace(ampersand, " ").
							replace(differentialD, "\uD835\uDC51");
					String strRun = mathAlphaSymbolsHandler.process(propValue);
					float textWidth = font.getTextAdvance(strRun);
					width += textWidth;
				}
			}
		}
	}

	@Override
	public void position() {
		left = 0;
		top = ascent;
	}

	public void generateChildrenBox() {

	}

}
