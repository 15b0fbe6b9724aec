package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.NImageLoader;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.TileProperty;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.Arrays;
import java.util.List;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Shader management object, responsible for setting Paint shader with
 * FillProperty
 * 
 */

public final class FillPropertyShader {
	public final static FillPropertyShader INSTANCE = new FillPropertyShader();

	@Deprecated
	public FillPropertyShader() {
	}

	/**
	 * Set shader according to the FillProperty
	 * 
	 * @param paint
	 * @param fill
	 * @param scheme
	 * @param width
	 * @param height
	 * @param context
	 * @param gc
	 */
	public void setFillShapder(@Nonnull Paint paint, @Nullable FillProperty fill, @Nonnull ColorScheme scheme, float width, float height,
							   @Nonnull PPTContext context, @Nonnull GraphicsContext gc) {
		paint.setColor(Color.WHITE);
		paint.setAlpha(0xff);

		if (null != fill) {
			Preconditions.checkArgument(!fill.isFollowText());

			if (FillProperty.NoFill.class.isInstance(fill)) {
				setNoFill(paint);
			} else if (FillProperty.SolidFill.class.isInstance(fill)) {
				FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fill;
				setSolidFill(paint, solidFill, scheme);
			} else if (FillProperty.GradientFill.class.isInstance(fill)) {
				FillProperty.GradientFill gradientFill = (FillProperty.GradientFill) fill;
				setGradientFill(paint, gradientFill, scheme, width, height);
			} else if (FillProperty.PatternFill.class.isInstance(fill)) {
				FillProperty.PatternFill patternFill = (FillProperty.PatternFill) fill;
				setPatternFill(paint, patternFill, scheme, context);
			} else if (FillProperty.BlipFill.class.isInstance(fill)) {
				FillProperty.BlipFill blipFill = (FillProperty.BlipFill) fill;
				setBlipFill(paint, blipFill, context, gc, width, height);
			}
		} else {
			setNoFill(paint);
		}
	}

	/**
	 * Create Paint shader with reference properties
	 * 
	 * @param paint
	 * @param fill
	 * @param theme
	 * @param scheme
	 * @param width
	 * @param height
	 * @param context
	 * @param gc
	 */
	@Deprecated
	public void setFillShapder(@Nonnull Paint paint, @Nonnull ReferenceProperty<FillProperty> fill, @Nonnull Theme theme, @Nonnull ColorScheme scheme,
							   float width, float height, @Nonnull PPTContext context, @Nonnull GraphicsContext gc, double parentGroupXScale, double parentGroupYScale) {
		FillProperty fillProperty = fill.getProperty(theme);
		ColorProperty color = fill.getStyleColor();
		if (null != color)
			scheme = new ColorSchemeStyleColorOverride(scheme, color);
		setFillShapder(paint, fillProperty, scheme, width, height, context, gc);
	}
	
	/**
	 * Set shader with themed fill property
	 */
	public void setFillShapder(
			@Nonnull Paint paint,
			@Nonnull ThemedFillProperty fill,
			@Nonnull Theme theme,
			@Nonnull ColorScheme scheme,
			float width,
			float height,
			@Nonnull PPTContext context,
			@Nonnull GraphicsContext gc) {
		FillProperty fillProperty = fill.getFillProperty(theme);
		if (null != fillProperty) {
			ColorProperty color = fill.getStyleColor();
			if (null != color) {
				scheme = new ColorSchemeStyleColorOverride(scheme, color);
			}
			setFillShapder(paint, fillProperty, scheme, width, height, context,
					gc);
		} else {
			setNoFill(paint);
		}
	}

	/**
	 * Set paint shader for no fill property
	 * 
	 * @param paint
	 */
	void setNoFill(Paint paint) {
		paint.setColor(Color.TRANSPARENT);
	}

	/**
	 * Set shader for solid fill property
	 * 
	 * @param paint
	 * @param solidFill
	 * @param colorScheme
	 */
	void setSolidFill(Paint paint, FillProperty.SolidFill solidFill, ColorScheme colorScheme) {
		ColorProperty c = solidFill.getFillColor();
		paint.setColor(c.getARGB(colorScheme));
	}

	/**
	 * Set shader for gradient fill property
	 * 
	 * @param paint
	 * @param gradientFill
	 * @param colorScheme
	 * @param width
	 * @param height
	 */
	void setGradientFill(Paint paint, FillProperty.GradientFill gradientFill, ColorScheme colorScheme, float width, float height) {

		GradientEntry[] entries = getSortedGradientEntry(gradientFill.getStopColors(), gradientFill.getStopPositions(), colorScheme);
		int[] colors = new int[entries.length];
		float[] positions = new float[entries.length];

		for (int i = 0; i < entries.length; i++) {
			colors[i] = entries[i].getColor();
			positions[i] = entries[i].getPosition();
		}

		GradientTile tile = getGradientTile(gradientFill, width, height);
		if (tile.gradientWidth <= 0 || tile.gradientHeight <= 0) {
			setNoFill(paint);
		} else if (FillProperty.LinearGradientFill.class.isInstance(gradientFill)) {
			FillProperty.LinearGradientFill linearGradientFill = (FillProperty.LinearGradientFill) gradientFill;
			setLinearGradientFill(paint, linearGradientFill, colors, positions, width, height, tile);
		} else if (FillProperty.PathGradientFill.class.isInstance(gradientFill)) {
			FillProperty.PathGradientFill pathGradientFill = (FillProperty.PathGradientFill) gradientFill;
			setPathGradientFill(paint, pathGradientFill, colors, positions, width, height, tile);
		} else {
			setNoFill(paint);
			DebugConfig.w("No implememt for " + gradientFill.getClass());
		}
	}

	/**
	 * Set shader for linear gradient fill property
	 * 
	 * @param paint
	 * @param gradientFill
	 * @param colors
	 * @param positions
	 * @param width
	 * @param height
	 * @param tile
	 */
	private void setLinearGradientFill(Paint paint, FillProperty.LinearGradientFill gradientFill, int[] colors, float[] positions, float width, float height,
			GradientTile tile) {

		// The stored angle is in 60000ths of a degree, so 5400000 becomes 90.
		float degree = gradientFill.getDegree().getValue() / 60000.0f;
		boolean scaled = gradientFill.isScaled().getBooleanValue();
		
		// Java's % keeps the sign of the dividend, so -30 stays -30 here and the next step lifts
		// it to 330; every branch below assumes a value in [0, 360).
		degree %= 360;
		if (degree < 0) {
			degree += 360;
		}
		
		// With scaling on, the angle is bent by the tile's aspect ratio, so 45 degrees over a
		// 200x100 tile comes out near 63.4 degrees.
		if(scaled){
			degree =  handleLinearGradientScale(degree, tile.gradientWidth, tile.gradientHeight);
		}


		// Angles in [0,90) and [180,270) start from a horizontal gradient that is skewed; the
		// other two quarters start from a vertical one. The pairs differ only in which end the
		// colors start from.
		if ((degree >= 0 && degree < 90) || (degree >= 180 && degree < 270)) {
			LinearGradient shader;
			if (degree < 90) {
				shader = new LinearGradient(tile.leftPosition, 0f, tile.rightPosition, 0f, colors, positions, Shader.TileMode.MIRROR);
			} else {
				shader = new LinearGradient(tile.rightPosition, 0f, tile.leftPosition, 0f, colors, positions, Shader.TileMode.MIRROR);
			}

			// This is the extra horizontal run the skew adds over the tile height. At 45 degrees
			// on a 100x100 tile it is 100, so xScale below is 2.
			double xInc = tile.gradientHeight * Math.tan(Math.toRadians(degree));

			double xScale = 1.0 + xInc / tile.gradientWidth;
			Matrix m = new Matrix();
			m.postScale((float) xScale, 1, 0, 0);
			// The skew pivots on the tile's right edge, so that edge stays in place while the
			// stripes lean by the angle.
			m.postSkew((float) (-1f * Math.tan(Math.toRadians(degree))), 0, tile.gradientWidth, 0);
			shader.setLocalMatrix(m);
			paint.setShader(shader);

		} else if ((degree >= 90 && degree < 180) || (degree >= 270 && degree < 360)) {
			LinearGradient shader;
			if (degree < 180) {
				shader = new LinearGradient(0, tile.topPosition, 0, tile.bottomPosition, colors, positions, Shader.TileMode.MIRROR);
			} else {
				shader = new LinearGradient(0, tile.bottomPosition, 0, tile.topPosition, colors, positions, Shader.TileMode.MIRROR);
			}
			// This mirrors the horizontal case, but measured from 90 degrees and using the tile
			// width.
			double yInc = tile.gradientWidth * Math.tan(Math.toRadians(degree - 90));
			double yScale = 1.0 + yInc / tile.gradientHeight;
			Matrix m = new Matrix();
			m.postScale(1, (float) yScale, 0, 0);
			m.postSkew(0, (float) Math.tan(Math.toRadians(degree - 90)), tile.gradientWidth, tile.gradientHeight);
			shader.setLocalMatrix(m);
			paint.setShader(shader);
		}

	}

	/**
	 * Convert a PercentageProperty to float representation
	 * 
	 * @param p
	 * @return
	 */
	private float getPercentage(PercentageProperty p) {
		// Percentages are held in thousandths of a percent, so 100000 maps to 1.0. A missing
		// property counts as 0, which leaves that edge where it is.
		return p == null ? 0 : p.getPercentageRepresentValue() / 100000.0f;
	}

	/**
	 * Generate array colors from color properties and positions, sort the entries by its position
	 * 
	 * @param colorsProp
	 * @param positionsProp
	 * @param colorScheme
	 * @return
	 */
	private GradientEntry[] getSortedGradientEntry(List<ColorProperty> colorsProp, List<Integer> positionsProp, ColorScheme colorScheme) {
		int colorsNum = colorsProp.size();
		int[] colors = new int[colorsNum];
		float[] positions = new float[colorsNum];
		GradientEntry[] entries = new GradientEntry[colorsNum];

		for (int i = 0; i < colorsNum; i++) {
			colors[i] = colorsProp.get(i).getARGB(colorScheme);
			// Stop positions use the same scale, so 50000 becomes 0.5. This reads positionsProp by
			// the same index as colorsProp, so both lists must be at least as long as the color
			// list.
			positions[i] = positionsProp.get(i) / 100000.0f;
			entries[i] = new GradientEntry(colors[i], positions[i]);
		}

		// Android gradients need positions in rising order. Float.compare keeps stops with equal
		// positions next to each other, and the sort is stable, so their input order is kept.
		Arrays.sort(entries);
		return entries;
	}

	/**
	 * Calculate the bounds for gradient colors reside in
	 * 
	 * @param gradientFill
	 * @param width
	 * @param height
	 * @return
	 */
	private GradientTile getGradientTile(FillProperty.GradientFill gradientFill, float width, float height) {
		// Each tile inset is a fraction of the shape measured from its own edge. Insets of 10%
		// left and 20% right on a width of 200 give left 20, right 160 and gradientWidth 140.
		float leftPosition = width * getPercentage(gradientFill.getLeftTile());
		float rightPosition = width * (1 - getPercentage(gradientFill.getRightTile()));
		float topPosition = height * getPercentage(gradientFill.getTopTile());
		float bottomPosition = height * (1 - getPercentage(gradientFill.getBottomTile()));

		// Insets that overlap make this zero or negative, and setGradientFill then draws nothing.
		float gradientWidth = rightPosition - leftPosition;
		float gradientHeight = bottomPosition - topPosition;

		GradientTile tile = new GradientTile();
		tile.leftPosition = leftPosition;
		tile.topPosition = topPosition;
		tile.rightPosition = rightPosition;
		tile.bottomPosition = bottomPosition;
		tile.gradientWidth = gradientWidth;
		tile.gradientHeight = gradientHeight;

		return tile;
	}

	/**
	 * Calculate actual angle for linear gradient fill
	 * 
	 * @param degree
	 * @param gradientWidth
	 * @param gradientHeight
	 * @return
	 */
	private float handleLinearGradientScale(float degree, float gradientWidth, float gradientHeight) {
		// This is worked out for every angle, even at 90 and 270 where tan blows up. Those two
		// angles are sent back unchanged below, so tmp is not used for them.
		double tmp = (Math.tan(Math.toRadians(degree)) * gradientWidth / gradientHeight);
		float ret;
		if (degree == 90) {
			ret = 90;
		} else if(degree == 270){
			ret = 270;
		}else {
			double result;
			if (degree < 90) {
				// Using atan2 with x = 1 or x = -1 keeps the result in the same quarter as the
				// input angle, so the bent angle stays on the same side.
				result = (float) (Math.toDegrees(Math.atan2(tmp, 1)));
			} else if (degree <= 180) {
				result = (float) (Math.toDegrees(Math.atan2(-tmp, -1)));
			} else if (degree < 270) {
				result = (float) (Math.toDegrees(Math.atan2(-tmp, -1)));
			} else {
				result = (float) (Math.toDegrees(Math.atan2(tmp, 1)));
			}

			// atan2 returns values in (-180, 180]. This brings them back to [0, 360) for the
			// branch tests in setLinearGradientFill.
			if (result < 0) {
				result += 360;
			}

			ret = (float) result;

		}
		return ret;
	}

	/**
	 * Set shader for path gradient fill
	 * 
	 * @param paint
	 * @param fill
	 * @param colors
	 * @param positions
	 * @param width
	 * @param height
	 * @param tile
	 */
	private void setPathGradientFill(Paint paint, FillProperty.PathGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {
		// Shape is drawn like Rectangle, because only rectangle and circle forms are built here.
		switch (fill.getShadeType().getValue()) {
		case Shape:
		case Rectangle:
			setRectGradientFill(paint, fill, colors, positions, width, height, tile);
			break;
		case Circle:
			setCircleGradientFill(paint, fill, colors, positions, width, height, tile);
			break;
		default:
			setNoFill(paint);
			return;
		}
	}

	/**
	 * Set circle path gradient fill to paint shader
	 * 
	 * @param paint
	 * @param fill
	 * @param colors
	 * @param positions
	 * @param width
	 * @param height
	 * @param tile
	 */
	private void setCircleGradientFill(Paint paint, FillProperty.PathGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {
		// Half the tile's diagonal means the last stop reaches the tile corners when the center is
		// in the middle.
		float radius = (float) (Math.hypot(tile.gradientWidth, tile.gradientHeight) / 2);
		// Format Shapes> Fill Effects > Gradient > Point
		float centX = (getPercentage(fill.getLeftOffset()) + 1 - getPercentage(fill.getRightOffset())) * width / 2;
		float centY = (getPercentage(fill.getTopOffset()) + 1 - getPercentage(fill.getBottomOffset())) * height / 2;

		RadialGradient shader = new RadialGradient(centX, centY, radius, colors, positions, Shader.TileMode.MIRROR);

		paint.setShader(shader);
	}

	/**
	 * Set rectangle path gradient fill to paint shader
	 * 
	 * @param paint
	 * @param fill
	 * @param colors
	 * @param positions
	 * @param width
	 * @param height
	 * @param tile
	 */
	private void setRectGradientFill(Paint paint, FillProperty.PathGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {

		// Simulate the effect by scaling
		if (positions.length == 0) {
			return;
		}

		// The six-stop masks below need the color stops to cover the full 0 to 1 range. A missing
		// end gets a copy of the nearest end color, so [0.2, 0.8] becomes [0, 0.2, 0.8, 1].
		boolean atStart = (positions[0] != 0);
		boolean atEnd = (positions[positions.length - 1] != 1);

		if (atStart || atEnd) {
			int inc = 0;
			if (atStart) {
				inc++;
			}
			if (atEnd) {
				inc++;
			}
			float[] tmpPos = new float[positions.length + inc];
			int[] tmpColors = new int[colors.length + inc];

			if (atStart) {
				tmpPos[0] = 0;
				tmpColors[0] = colors[0];
			}
			if (atEnd) {
				tmpPos[tmpPos.length - 1] = 1;
				tmpColors[tmpColors.length - 1] = colors[colors.length - 1];
			}

			int i = atStart ? 1 : 0;
			System.arraycopy(positions, 0, tmpPos, i, positions.length);
			System.arraycopy(colors, 0, tmpColors, i, colors.length);

			positions = tmpPos;
			colors = tmpColors;
		}

		float leftOff = width * getPercentage(fill.getLeftOffset());
		float topOff = height * getPercentage(fill.getTopOffset());
		float rightOff = width * (1 - getPercentage(fill.getRightOffset()));
		float bottomOff = height * (1 - getPercentage(fill.getBottomOffset()));

		// The inner box must lie inside the tile, with its edges in order. Otherwise nothing is
		// drawn.
		if (tile.leftPosition > leftOff || leftOff > rightOff || rightOff > tile.rightPosition) {
			setNoFill(paint);
			return;
		}

		if (tile.topPosition > topOff || topOff > bottomOff || bottomOff > tile.bottomPosition) {
			setNoFill(paint);
			return;
		}

		// left, right, top, bottom id the distance from border for the area that
		// does not fill in full gradient colors
		//
		// |l r|
		// u *-----*
		// | | | |
		// d | | |
		// | *-----*
		// | r l|

		boolean hoz = topOff < bottomOff;
		boolean ver = leftOff < rightOff;

		// Moving one pixel outward makes the mask's hard edges fall just outside the inner box, so
		// the inner box itself is not masked out.
		float tmpTopPos = getVerPosition(topOff - 1, tile);
		float tmpLeftPos = getHozPosition(leftOff - 1, tile);
		float tmpBottomPos = getVerPosition(bottomOff + 1, tile);
		float tmpRightPos = getHozPosition(rightOff + 1, tile);

		int onLen;

		Shader shader = null;

		if (ver) {
			// l,r
			int[] tmpColors = new int[] { Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK };

			// 0:position = leftPosition 0.3*width:position = 0.3 0.7*width:position = 0.7 width:position = 1
			float[] tmpPositions = new float[] { 0, tmpLeftPos, tmpLeftPos, tmpRightPos, tmpRightPos, 1 };

			Shader tmpShader = new LinearGradient(tile.leftPosition, 0, tile.rightPosition, 0, tmpColors, tmpPositions, Shader.TileMode.MIRROR);

			onLen = colors.length * 2;
			int[] onColors = new int[onLen];
			float[] onPosition = new float[onLen];

			// array fusion
			for (int i = 0; i < colors.length; i++) {
				// The colors are reversed and mirrored, so the gradient goes from the outer edge
				// into the inner box and back out again.
				onColors[onLen - i - 1] = onColors[i] = colors[colors.length - i - 1];
				onPosition[i] = positions[i] * tmpTopPos;
				onPosition[colors.length + i] = positions[i] * (1 - tmpBottomPos) + tmpBottomPos;
			}

			Shader onShader = new LinearGradient(0, tile.topPosition, 0, tile.bottomPosition, onColors, onPosition, Shader.TileMode.MIRROR);

			// A MULTIPLY compose paints black wherever the mask is black. LIGHTEN in composeShader
			// then lets the brighter pass show through, so each pass only adds its own region.
			Shader resultShader = new ComposeShader(tmpShader, onShader, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader);
		}

		if (hoz) {
			// u,d
			int[] tmpColors = new int[] { Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK };
			float[] tmpPositions = new float[] { 0, tmpTopPos, tmpTopPos, tmpBottomPos, tmpBottomPos, 1 };
			Shader tmpShader = new LinearGradient(0, tile.topPosition, 0, tile.bottomPosition, tmpColors, tmpPositions, Shader.TileMode.MIRROR);

			onLen = colors.length * 2;

			int[] onColors = new int[onLen];
			float[] onPosition = new float[onLen];
			for (int i = 0; i < colors.length; i++) {
				onColors[onLen - i - 1] = onColors[i] = colors[colors.length - i - 1];
				onPosition[i] = positions[i] * tmpLeftPos;
				onPosition[colors.length + i] = positions[i] * (1 - tmpRightPos) + tmpRightPos;
			}

			Shader onShapder = new LinearGradient(tile.leftPosition, 0, tile.rightPosition, 0, onColors, onPosition, Shader.TileMode.MIRROR);

			Shader resultShapder = new ComposeShader(tmpShader, onShapder, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShapder);
		}

		// ld,rd,lu,ru
		int[] tmpColors = new int[] { Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK };

		// right-down / right
		if (rightOff < tile.rightPosition && bottomOff < tile.bottomPosition) {
			// Length of each stage position as 1, value range from 0.0 to 1.0
			float sweepAngle = (float) Math.toDegrees(Math.atan((tile.bottomPosition - bottomOff) / (tile.rightPosition - rightOff))) / 360f;
			float[] tmpPositions = new float[] { 0, 0, 0, sweepAngle, sweepAngle, 1 };

			Shader sweepShader = new SweepGradient(rightOff, bottomOff, tmpColors, tmpPositions);

			// orthogonal direction
			Shader onShader = new LinearGradient(rightOff, 0, tile.rightPosition, 0, colors, positions, Shader.TileMode.MIRROR);

			Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

			shader = composeShader(shader, resultShader);
			
			float[] tmpPositions1 = new float[] { 0, sweepAngle, sweepAngle, 0.25f, 0.25f, 1 };

			Shader sweepShader1 = new SweepGradient(rightOff, bottomOff, tmpColors, tmpPositions1);

			// orthogonal direction
			Shader onShader1 = new LinearGradient(0, bottomOff, 0,tile.bottomPosition , colors, positions, Shader.TileMode.MIRROR);

			Shader resultShader1 = new ComposeShader(sweepShader1, onShader1, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader1);
		}

		// left-down / down
		if (bottomOff < tile.bottomPosition && tile.leftPosition < leftOff) {
			float sweepAngle = (float) Math.toDegrees(Math.atan((leftOff - tile.leftPosition) / (tile.bottomPosition - bottomOff))) / 360f;
			float[] tmpPositions = new float[] { 0, 0.25f, 0.25f, 0.25f + sweepAngle, 0.25f + sweepAngle, 1 };

			Shader sweepShader = new SweepGradient(leftOff, bottomOff, tmpColors, tmpPositions);
			Shader onShader = new LinearGradient(0, bottomOff, 0, tile.bottomPosition, colors, positions, Shader.TileMode.MIRROR);
			Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader);
			
			float[] tmpPositions1 = new float[] { 0, 0.25f+sweepAngle, 0.25f+sweepAngle, 0.5f, 0.5f, 1 };

			Shader sweepShader1 = new SweepGradient(leftOff, bottomOff, tmpColors, tmpPositions1);

			// orthogonal direction
			Shader onShader1 = new LinearGradient(leftOff, 0, tile.leftPosition, 0, colors, positions, Shader.TileMode.MIRROR);

			Shader resultShader1 = new ComposeShader(sweepShader1, onShader1, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader1);
		}

		// left-up/ left
		if (tile.leftPosition < leftOff && tile.topPosition < topOff) {
			float sweepAngle = (float) Math.toDegrees(Math.atan((topOff - tile.topPosition) / (leftOff - tile.leftPosition))) / 360f;

			float[] tmpPositions = new float[] { 0, 0.5f, 0.5f, 0.5f + sweepAngle, 0.5f + sweepAngle, 1 };

			Shader sweepShader = new SweepGradient(leftOff, topOff, tmpColors, tmpPositions);
			Shader onShader = new LinearGradient(leftOff, 0, tile.leftPosition, 0, colors, positions, Shader.TileMode.MIRROR);
			Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader);
			
			float[] tmpPositions1 = new float[] { 0, 0.5f+sweepAngle, 0.5f+sweepAngle, 0.75f, 0.75f, 1 };

			Shader sweepShader1 = new SweepGradient(leftOff, topOff, tmpColors, tmpPositions1);

			// orthogonal direction
			Shader onShader1 = new LinearGradient(0, topOff, 0, tile.topPosition, colors, positions, Shader.TileMode.MIRROR);

			Shader resultShader1 = new ComposeShader(sweepShader1, onShader1, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader1);
			
		}

		// right-up/ up
		if (rightOff < tile.rightPosition && tile.topPosition < topOff) {
			float sweepAngle = (float) Math.toDegrees(Math.atan((tile.rightPosition - rightOff) / (topOff - tile.topPosition))) / 360f;

			float[] tmpPositions = new float[] { 0, 0.75f, 0.75f, 0.75f + sweepAngle, 0.75f + sweepAngle, 1 };

			Shader sweepShader = new SweepGradient(rightOff, topOff, tmpColors, tmpPositions);

			// Orthogonal direction
			Shader onShader = new LinearGradient(0, topOff, 0, tile.topPosition, colors, positions, Shader.TileMode.MIRROR);

			Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader);
			
			float[] tmpPositions1 = new float[] { 0, 0.75f+sweepAngle, 0.75f+sweepAngle, 1, 1, 1 };

			Shader sweepShader1 = new SweepGradient(rightOff, topOff, tmpColors, tmpPositions1);

			// orthogonal direction
			Shader onShader1 = new LinearGradient(rightOff, 0, tile.rightPosition, 0, colors, positions, Shader.TileMode.MIRROR);

			Shader resultShader1 = new ComposeShader(sweepShader1, onShader1, PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, resultShader1);
		}

		// With a zero-size inner box and no corner regions, no pass runs, and the paint keeps the
		// plain white color set by setFillShapder.
		if (shader != null) {
			paint.setShader(shader);
		}

	}

	/**
	 * Compose two shader use PorterDuff.Mode.LIGHTEN algorithm
	 * 
	 * @param bottom
	 * @param top
	 * @return
	 */
	private Shader composeShader(Shader bottom, Shader top) {
		// A null bottom shader returns top as it is, so the first pass needs no special case.
		if (bottom != null) {
			if (top == null) {
				top = bottom;
			} else {
				top = new ComposeShader(top, bottom, PorterDuff.Mode.LIGHTEN);
			}
		}

		return top;
	}

	/**
	 * Get the relative displacement in tile frame
	 * 
	 * @param off
	 * @param tile
	 * @return
	 */
	private float getVerPosition(float off, GradientTile tile) {
		// This turns a pixel offset into a 0 to 1 fraction of the tile height, the form gradient
		// stop positions use. The result may fall outside 0 to 1 when the offset is outside the
		// tile.
		return (off - tile.topPosition) / tile.gradientHeight;
	}

	/**
	 * Get the relative displacement in tile frame
	 * 
	 * @param off
	 * @param tile
	 * @return
	 */
	private float getHozPosition(float off, GradientTile tile) {
		return (off - tile.leftPosition) / tile.gradientWidth;
	}

	/**
	 * Set pattern fill to paint shader
	 * 
	 * @param paint
	 * @param patternFill
	 * @param scheme
	 * @param context
	 */
	void setPatternFill(@Nonnull Paint paint, @Nonnull FillProperty.PatternFill patternFill, @Nonnull ColorScheme scheme, @Nonnull PPTContext context) {
		

		ColorProperty fgColor = patternFill.getFgColor();
		ColorProperty bgColor = patternFill.getBgColor();
		PresetPattern patternEnum = patternFill.getPatternEnum();
		

		NImageLoader imgLoader = context.getImageLoader();
		// The pattern bitmap is made with both colors already in it, so it can be repeated without
		// any color filter.
		Bitmap pattern = imgLoader.loadPattern(patternEnum, fgColor.getARGB(scheme), bgColor.getARGB(scheme));
		paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	/**
	 * Gets the color array apply to custom shader for pattern fill, simulate the color change from background color to forecolor
	 * 
	 * @param bg
	 * @param fg
	 * @return
	 */
	@Deprecated
	private float[] getPatternColorMartix(int bg, int fg) {

		int bR = Color.red(bg), bG = Color.green(bg), bB = Color.blue(bg);
		int fR = Color.red(fg), fG = Color.green(fg), fB = Color.blue(fg);

		float scaleR = (fR - bR) / 255f;
		float scaleG = (fG - bG) / 255f;
		float scaleB = (fB - bB) / 255f;

		float martix[] = new float[] { scaleR, 0, 0, 0, bR, 0, scaleG, 0, 0, bG, 0, 0, scaleB, 0, bB, 0, 0, 0, 1, 0 };
		return martix;
	}

	/**
	 * Generate paint shader for bitmap fill
	 * 
	 * @param paint
	 * @param blipFill
	 * @param context
	 * @param gc
	 * @param width
	 * @param height
	 */
	private void setBlipFill(@Nonnull Paint paint, @Nonnull FillProperty.BlipFill blipFill, @Nonnull PPTContext context, @Nonnull GraphicsContext gc, float width,
			float height) {

		Key key = blipFill.getBlipRef();
		IImageSource source = context.getBlipResource(key);

		if (source == null) {
			setNoFill(paint);
			return;
		}

		BitmapFactory.Options options = context.getImageLoader().measureBitmap(source);
		if (null != options) {
			int imgW = options.outWidth;
			int imgH = options.outHeight;
			int[] resolution = context.getImageLoader().getJPGResolution(source);

			Bitmap bitmap = null;

			// Properly scale the image
			// Default = 1, keep the origin size
			float scale = computeImageScale(imgW, imgH, width, height);

			// Clamp to at least 1px out
			scale = protectLoadSize(imgW, imgH, scale);

			// Each retry after an out-of-memory failure shrinks the scale by 0.8. After five tries
			// the size is about a third of the first one, and if all fail the shape is left
			// unfilled.
			int tryCount = 5;
			float tryStep = 0.8f;

			// Try to load the image, if out of memory error represents, retry with smaller bitmap size
			for (int i = 0; i < tryCount; i++) {
				// Ensure load size
				scale = protectLoadSize(imgW, imgH, scale);

				bitmap = tryLoadImage(context, gc, source, key, (int) (imgW * scale), (int) (imgH * scale));

				if (bitmap != null) {
					break;
				}

				scale *= tryStep;
			}

			if (null != bitmap) {
				// Real image size
				float loadWidth = bitmap.getWidth();
				float loadHeight = bitmap.getHeight();

				PercentageBoundProperty srcRect = blipFill.getSrcRect();

				// A srcRect with all insets at zero means no crop, and the copy is skipped.
				boolean hasSrcRect = hasSrcRect(srcRect);

				if (hasSrcRect) {
					bitmap = tryCutImage(bitmap, srcRect);
				}

				if (null != bitmap) {
					TileProperty tile = blipFill.getTile();
					PercentageBoundProperty strech = blipFill.getStrech();

					if (null != tile) {
						tileImage(paint, gc, bitmap, tile, scale, resolution, loadWidth, loadHeight, width, height);
						return;
					}

					strechImage(paint, bitmap, strech, width, height);
					return;
				}
			}
		}

		setNoFill(paint);
	}


	/**
	 * Computes the scale that is used to fit a bitmap defined by
	 * {@code imgW} and {@code imgH} into the bounding box defined by
	 * {@code width} and {@code height}. The scale never exceeds 1.
	 * 
	 * @param imgW
	 *            Width of the bitmap.
	 * @param imgH
	 *            Height of the bitmap.
	 * @param width
	 *            Width of the bounding box.
	 * @param height
	 *            Height of the bounding box.
	 * @return Returns the scale that is used to fit the bitmap into the
	 *         specified {@code width}x{@code height}.
	 */
	private float computeImageScale(int imgW, int imgH, float width, float height) {
		float hozScale = width / imgW;
		float verScale = height / imgH;
		// max picks the cover fit, not the contain fit. A 1000x500 image in a 200x200 box gives
		// 0.4, which loads at 400x200.
		float scale = Math.max(hozScale, verScale);

		// Never load the image larger than its original size
		if (scale > 1) {
			scale = 1;
		}

		return scale;
	}
	
	/**
	 * Ensure the image to be loaded has at least 1 pixel width and 1 pixel length
	 * 
	 * @param imgW
	 * @param imgH
	 * @param scale
	 * @return
	 */
	private float protectLoadSize(int imgW, int imgH, float scale) {
		// Ensure at least 1px bitmap scale
		int loadWidth = (int) (imgW * scale);
		int loadHeight = (int) (imgH * scale);

		if (loadWidth < 1 || loadHeight < 1) {
			// This raises the scale so the smaller side reaches one pixel. A 10000x10 image at
			// scale 0.01 would be 100x0, so the scale becomes 0.1.
			float hozMinScale = 1f / imgW;
			float verMinScale = 1f / imgH;
			scale = Math.max(hozMinScale, verMinScale);
		}

		return scale;
	}

	/**
	 * Attempt to load image, swallow out of memory errors
	 * 
	 * @param context
	 * @param gc
	 * @param source
	 * @param key
	 * @param imageWidth
	 * @param imageHeight
	 * @return
	 */
	private Bitmap tryLoadImage(PPTContext context, GraphicsContext gc, IImageSource source, Key key, int imageWidth, int imageHeight) {
		Bitmap bitmap = null;
		try {
			bitmap = context.getImageLoader().loadResizedBitmap(gc, source, key, imageWidth, imageHeight);
		} catch (OutOfMemoryError e) {
		}

		return bitmap;
	}

	/**
	 * Attempt to cut the loaded image, swallow all exceptions
	 * 
	 * @param bitmap
	 * @param srcRect
	 * @return
	 */
	private Bitmap tryCutImage(Bitmap bitmap, PercentageBoundProperty srcRect) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Crop insets use thousandths of a percent. A left inset of 25000 on a 400-pixel bitmap
		// starts the crop at 100.
		int left = (int) (srcRect.getLeft() * width / 100000f);
		int top = (int) (srcRect.getTop() * height / 100000f);
		int right = (int) (width * (1 - srcRect.getRight() / 100000f));
		int bottom = (int) (height * (1 - srcRect.getBottom() / 100000f));

		// A crop that is out of range or empty leaves the bitmap uncropped rather than failing.
		if (left < 0 || right > width || top < 0 || bottom > height || left >= right || top >= bottom) {
			return bitmap;
		}

		// Crop the bitmap
		try {
			bitmap = Preconditions.checkNotNull(Bitmap.createBitmap(bitmap, left, top, (right - left), (bottom - top)));
		} catch (Throwable t) {
			DebugConfig.w("OOO Cut fail!", t);
		}

		return bitmap;
	}

	/**
	 * Check if source rect setting is valid
	 * 
	 * @param srcRect
	 * @return
	 */
	private boolean hasSrcRect(PercentageBoundProperty srcRect) {
		return srcRect != null && (srcRect.getLeft() != 0 || srcRect.getTop() != 0 || srcRect.getRight() != 0 || srcRect.getBottom() != 0);
	}

	/**
	 * Set the bitmap as tile image
	 * 
	 * @param paint
	 * @param gc
	 * @param bitmap
	 * @param tile
	 * @param scale
	 * @param resolution
	 * @param loadWidth
	 * @param loadHeight
	 * @param boundWidth
	 * @param boundHeight
	 */
	private void tileImage(Paint paint, GraphicsContext gc, Bitmap bitmap, TileProperty tile, float scale, int[] resolution, float loadWidth,
			float loadHeight, float boundWidth, float boundHeight) {
		float fixScale = gc.getDisplayDPI();

		float tileScaleHoz = getPercentage(tile.getHorizontalRatio());
		float tileScaleVer = getPercentage(tile.getVerticalRatio());

		float offLeft = gc.getPixelInEMUS(tile.getHorizontalOffset().getValue());
		float offTop = gc.getPixelInEMUS(tile.getVerticalOffset().getValue());

		RectangleAlignment align = tile.getAlignment().getValue();
		TileFlipEnum flip = tile.getTileFlip().getValue();

		// Tile size
		float widthPx = fixScale / resolution[0] * (loadWidth / scale) * tileScaleHoz;
		float heigtPx = fixScale / resolution[1] * (loadHeight / scale) * tileScaleVer;

		// Set tile modes
		Shader.TileMode hozTileMode = Shader.TileMode.REPEAT;
		Shader.TileMode verTileMode = Shader.TileMode.REPEAT;

		switch (flip) {
		case Horizontal:
			hozTileMode = Shader.TileMode.MIRROR;
			break;
		case Vertical:
			verTileMode = Shader.TileMode.MIRROR;
			break;
		case HorizontalVertical:
			hozTileMode = Shader.TileMode.MIRROR;
			verTileMode = Shader.TileMode.MIRROR;
			break;
		default:
			break;
		}

		BitmapShader shader = new BitmapShader(bitmap, hozTileMode, verTileMode);

		Matrix matrix = new Matrix();
		matrix.postScale(widthPx / bitmap.getWidth(), 1.0f, 0, 0);
		matrix.postScale(1.0f, heigtPx / bitmap.getHeight(), 0, 0);

		// Handle alignment
		float alignLeft = 0, alignTop = 0;
		switch (align) {
		case TopLeft:
			alignLeft = 0f;
			alignTop = 0f;
			break;
		case Top:
			alignLeft = 0.5f;
			alignTop = 0f;
			break;
		case TopRight:
			alignLeft = 1f;
			alignTop = 0f;
			break;
		case Left:
			alignLeft = 0f;
			alignTop = 0.5f;
			break;
		case Center:
			alignLeft = 0.5f;
			alignTop = 0.5f;
			break;
		case Right:
			alignLeft = 1f;
			alignTop = 0.5f;
			break;
		case BottomLeft:
			alignLeft = 0f;
			alignTop = 1f;
			break;
		case Bottom:
			alignLeft = 0.5f;
			alignTop = 1f;
			break;
		case BottomRight:
			alignLeft = 1f;
			alignTop = 1f;
			break;
		}

		// The alignment sets where the tile's anchor sits in the bounds, from 0 for the top or
		// left edge to 1 for the bottom or right edge.
		matrix.postTranslate((boundWidth - widthPx) * alignLeft, (boundHeight - heigtPx) * alignTop);

		// Fix the translation by offset
		matrix.postTranslate(offLeft, offTop);

		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}

	/**
	 * Scale bitmap to fit the bounds
	 * 
	 * @param paint
	 * @param bitmap
	 * @param strech
	 * @param width
	 * @param height
	 */
	private void strechImage(Paint paint, Bitmap bitmap, PercentageBoundProperty strech, float width, float height) {
		float bounds_left, bounds_top, bounds_right, bounds_bottom;
		if (strech == null) {
			bounds_left = 0;
			bounds_top = 0;
			bounds_right = width;
			bounds_bottom = height;
		} else {
			bounds_left = strech.getLeft() * width / 100000f;
			bounds_top = strech.getTop() * height / 100000f;
			bounds_right = width * (1 - strech.getRight() / 100000f);
			bounds_bottom = height * (1 - strech.getBottom() / 100000f);
		}

		// Stretch insets that overlap leave no room to draw, so nothing is drawn.
		if (bounds_left >= bounds_right || bounds_top >= bounds_bottom) {
			setNoFill(paint);
		} else {
			Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			Matrix m = new Matrix();
			// The image is stretched to fill the inset box exactly, then moved to that box's
			// corner.
			m.postScale((bounds_right - bounds_left) / bitmap.getWidth(), (bounds_bottom - bounds_top) / bitmap.getHeight(), 0, 0);
			m.postTranslate(bounds_left, bounds_top);
			shader.setLocalMatrix(m);

			// Generate mask
			if (bounds_left > 0 || bounds_right < width) {
				// The mask is white outside the box and black inside. LIGHTEN with it turns
				// everything outside the box white and keeps the image inside it.
				int[] colors = { Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE };

				float leftPos = bounds_left / width;
				float rightPos = bounds_right / width;

				
				  // Negative insets can put the box outside the shape, and gradient stops must
				  // stay within 0 to 1.
				  if (leftPos < 0) { leftPos = 0; }

				  if (rightPos > 1) { 
					  rightPos = 1; }
				 

				float[] positions = new float[] { 0, leftPos, leftPos, rightPos, rightPos, 1 };
				Shader tile = new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.REPEAT);
				shader = new ComposeShader(tile, shader, PorterDuff.Mode.LIGHTEN);
			}

			// Vertical
			if (bounds_top > 0 || bounds_bottom < height) {
				int[] colors = { Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE };

				float topPos = bounds_top / height;
				float bottomPos = bounds_bottom / height;

				
				  if (topPos < 0) { topPos = 0; }

				  if (bottomPos > 1) { bottomPos = 1; }
				 

				float[] positions = new float[] { 0, topPos, topPos, bottomPos, bottomPos, 1 };
				Shader tile = new LinearGradient(0, 0, 0, height, colors, positions, Shader.TileMode.REPEAT);
				shader = new ComposeShader(tile, shader, PorterDuff.Mode.LIGHTEN);
			}

			paint.setShader(shader);
		}

	}

	/**
	 * Gets the {@link Shader.TileMode} array for the given {@link TileFlipEnum}.
	 * 
	 * @param type
	 * @return array size 2, 0 for horzontial, 1 for vertical
	 */
	public static Shader.TileMode[] getTileModeByValue(TileFlipEnum type) {
		Shader.TileMode[] result = { Shader.TileMode.REPEAT, Shader.TileMode.REPEAT };

		switch (type) {
		case Horizontal:
			result[0] = Shader.TileMode.MIRROR;
			break;
		case Vertical:
			result[1] = Shader.TileMode.MIRROR;
			break;
		case HorizontalVertical:
			result[0] = Shader.TileMode.MIRROR;
			result[1] = Shader.TileMode.MIRROR;
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * Gets the left / top by the given {@link RectangleAlignment}.
	 * 
	 * @param algn
	 * @return left in index 0, top in index 1
	 */
	public static float[] getLeftTopByAlignment(RectangleAlignment algn, int rectWidth, int rectHeight, int bmWidth, int bmHeight) {
		float[] result = { 0, 0 };
		switch (algn) {
		case TopLeft:
			break;
		case Top:
			result[0] = rectWidth / 2.0f - bmWidth / 2.0f;
			break;
		case TopRight:
			result[0] = rectWidth - bmWidth;
			break;
		case Left:
			result[1] = rectHeight / 2.0f - bmHeight / 2.0f;
			break;
		case Center:
			result[0] = rectWidth / 2.0f - bmWidth / 2.0f;
			result[1] = rectHeight / 2.0f - bmHeight / 2.0f;
			break;
		case Right:
			result[0] = rectWidth - bmWidth;
			result[1] = rectHeight / 2.0f - bmHeight / 2.0f;
			break;
		case BottomLeft:
			result[1] = rectHeight - bmHeight;
			break;
		case Bottom:
			result[0] = rectWidth / 2.0f - bmWidth / 2.0f;
			result[1] = rectHeight - bmHeight;
			break;
		case BottomRight:
			result[0] = rectWidth - bmWidth;
			result[1] = rectHeight - bmHeight;
		}
		return result;
	}

	/**
	 * Class to merge color and its position, comparable to compare its position
	 */
	private static class GradientEntry implements Comparable<GradientEntry> {
		int color;
		float position;

		public GradientEntry(int color, float position) {
			this.color = color;
			this.position = position;
		}

		@Override
		public int compareTo(GradientEntry another) {
			// Ordering uses position only, so two stops at the same place compare as equal
			// whatever their colors.
			return Float.compare(position, another.position);
		}

		public float getPosition() {
			return position;
		}

		public int getColor() {
			return color;
		}
	}

	/**
	 * Class to wrap the bounds of gradient colors
	 */
	private static class GradientTile {
		private float bottomPosition;
		private float gradientHeight;
		private float gradientWidth;
		private float leftPosition;
		private float rightPosition;
		private float topPosition;

	}
}
