/*
 * Draws a bare Geometry with fixed default paints. Each draw resets the fill to ShapeFactory's
 * default colour, fully opaque, and the outline to a black 2-pixel stroke. It then converts each
 * path's command list into an Android Path scaled to the geometry's width and height, and fills
 * and strokes the paths in list order. There is no shape, theme or text here. The class also holds
 * MAX_OVIL_DEGREE, the sweep limit that SingleGeometryDrawable shares.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.word.content.ShapeFactory;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PathShader;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;

import java.util.Iterator;
import java.util.List;

public class WordGeometryDrawable extends WordDrawable {

	/**
	 * Upper bound on any arc sweep in degrees, just under a full turn. Both arc branches clamp to
	 * plus or minus this value.
	 */
	public static final double MAX_OVIL_DEGREE = 359.985;

	private Paint shapeStrokePaint;
	private Paint shapeFillPaint;
	/**
	 * Reused for each path and reset at the start of drawCommonPath.
	 */
	private Path generalPath;
	private RectF tmpRect;

	/**
	 * Supplies both the paths and the target size that the scales are computed against.
	 */
	private Geometry geometry;

	public WordGeometryDrawable(Geometry geometry) {
		super();
		this.geometry = geometry;
		init();
	}

	private void init() {
		shapeStrokePaint = new Paint();
		shapeFillPaint = new Paint();
		generalPath = new Path();
		tmpRect = new RectF();
	}

	private void computeShapeFill() {
		shapeFillPaint.reset();
		shapeFillPaint.setAntiAlias(true);
		shapeFillPaint.setStyle(Paint.Style.FILL);
		// Runs on every draw, so the default colour and full alpha are back in place before any
		// path uses the paint.
		shapeFillPaint.setColor(ShapeFactory.DEFAULT_SHAPE_FILL_COLOR);
		shapeFillPaint.setAlpha(0xff);
	}

	private void computeShapeOutline() {
		shapeStrokePaint.reset();
		shapeStrokePaint.setAntiAlias(true);
		shapeStrokePaint.setStyle(Paint.Style.STROKE);
		// Fixed 2-pixel outline width in canvas units.
		shapeStrokePaint.setStrokeWidth(2.0f);
		shapeStrokePaint.setColor(Color.BLACK);
	}

	@Override
	public void draw(Canvas canvas) {

		List<CommonPath> commonPaths = geometry.getPaths();

		// An empty path list returns before the paints are set up.
		if (commonPaths.isEmpty() || commonPaths == null)
			return;

		// Paints are rebuilt before iterating, so all paths of one draw share the same fill and
		// stroke.
		computeShapeFill();
		computeShapeOutline();

		Iterator<CommonPath> iter = commonPaths.iterator();

		while (iter.hasNext()) {
			CommonPath commonPath = iter.next();
			drawCommonPath(commonPath, canvas);
		}

	}

	private void drawCommonPath(CommonPath commonPath, Canvas canvas) {
		generalPath.reset();
		List<Command> cmds = commonPath.getCommands();
		boolean resetStart = true;
		double startX = 0, startY = 0, currentX = 0, currentY = 0;

		double realWidth = geometry.getWidth(), realHeight = geometry
				.getHeight(),
		//
		pathWidth = commonPath.getWidth() == null ? realWidth : commonPath
				.getWidth(),
		//
		pathHeight = commonPath.getHeight() == null ? realHeight : commonPath
				.getHeight();

		// Example: a geometry 300 wide with a path declaring width 150 gives xScale 2, so a LineTo
		// at x 40 lands at 80. A null path size makes the scale 1.
		double xScale = realWidth / pathWidth;
		double yScale = realHeight / pathHeight;
		// A zero path size makes the division infinite, or NaN when both are zero; such scales
		// fall back to 1.
		if (Double.isNaN(xScale) || Double.isInfinite(xScale))
			xScale = 1;
		if (Double.isNaN(yScale) || Double.isInfinite(yScale))
			yScale = 1;

		for (int k = 0; k < cmds.size(); k++) {

			Command command = cmds.get(k);
			if (command instanceof CloseCommand) {
				generalPath.close();

				// reset current point to the last start point.
				// without this, after close, if there exists
				// moveto, it will lead to wrong place.

				currentX = startX;
				currentY = startY;
				resetStart = true;
			} else if (command instanceof MoveToCommand) {
				MoveToCommand moveToCommand = (MoveToCommand) command;
				currentX = moveToCommand.getX() * xScale;
				currentY = moveToCommand.getY() * yScale;
				// The first point after the start or after a close becomes the subpath start,
				// which a later close restores as the current point.
				if (resetStart) {
					startX = currentX;
					startY = currentY;
					resetStart = false;
				}
				generalPath.moveTo((float) currentX, (float) currentY);
			} else if (command instanceof LineToCommand) {
				LineToCommand lineToCommand = (LineToCommand) command;
				currentX = lineToCommand.getX() * xScale;
				currentY = lineToCommand.getY() * yScale;
				if (resetStart) {
					startX = currentX;
					startY = currentY;
					resetStart = false;
				}
				generalPath.lineTo((float) currentX, (float) currentY);
			} else if (command instanceof RectArcToCommand) {
				RectArcToCommand rectArcToCommand = (RectArcToCommand) command;
				double xR = rectArcToCommand.getxR() * xScale;
				double yR = rectArcToCommand.getyR() * yScale;
				double wR = rectArcToCommand.getwR() * xScale;
				double hR = rectArcToCommand.gethR() * yScale;
				// Command angles are in 60000ths of a degree, so 2700000 gives 45 degrees.
				double stAng = rectArcToCommand.getStAng() / 60000.0;
				double swAng = rectArcToCommand.getSwAng() / 60000.0;

				// The sweep is capped at MAX_OVIL_DEGREE in either direction before the arc is
				// added to the command's own box.
				if (swAng >= 0) {
					swAng = Math.min(swAng, MAX_OVIL_DEGREE);
				} else if (swAng < 0) {
					swAng = Math.max(swAng, -MAX_OVIL_DEGREE);
				}

				tmpRect.set((float) xR, (float) yR, (float) (xR + wR),
						(float) (yR + hR));
				generalPath.arcTo(tmpRect, (float) stAng, (float) swAng);
			} else if (command instanceof ArcToCommand) {
				ArcToCommand arcToCommand = (ArcToCommand) command;
				double wR = arcToCommand.getwR() * xScale;
				double hR = arcToCommand.gethR() * yScale;
				double _stAng = arcToCommand.getStAng() / 60000.0;
				double _swAng = arcToCommand.getSwAng() / 60000.0;

				double beta, centX, centY, realStart, realEnd,
				//
				angle;
				boolean clockwise;

				if (_swAng >= 0) {
					clockwise = true;
				} else {
					clockwise = false;
				}

				double startRadians = Math.toRadians(_stAng);
				double endRadians = Math.toRadians(_stAng + _swAng);

				double sinStart = Math.sin(startRadians);
				double cosStart = Math.cos(startRadians);
				double sinEnd = Math.sin(endRadians);
				double cosEnd = Math.cos(endRadians);

				// with unequal x and y scales, the angles are mapped onto the scaled ellipse.

				if (xScale != yScale) {
					// Example with xScale 2 and yScale 1: a 45-degree start becomes atan2(0.5 ×
					// 0.707, 0.707), about 26.6 degrees.
					startRadians = Math.atan2(yScale / xScale * sinStart,
							cosStart);
					endRadians = Math.atan2(yScale / xScale * sinEnd, cosEnd);

					sinStart = Math.sin(startRadians);
					cosStart = Math.cos(startRadians);
					sinEnd = Math.sin(endRadians);
					cosEnd = Math.cos(endRadians);
				}

				// the arc starts at the current point; derive the ellipse center from it.
				beta = Math.atan2(wR * sinStart, hR * cosStart);
				// The centre lies back from the current point along the start direction. With wR
				// 20, hR 10 and start 0, beta is 0 and the centre sits 20 units left of the
				// current point.
				centX = currentX - wR * Math.cos(beta);
				centY = currentY - hR * Math.sin(beta);

				tmpRect.set((float) (centX - wR), (float) (centY - hR),
						(float) (centX + wR), (float) (centY + hR));

				realStart = Math.toDegrees(Math.atan2(wR * sinStart, hR
						* cosStart));
				realEnd = Math
						.toDegrees(Math.atan2(wR * sinEnd, hR * cosEnd));

				angle = realEnd - realStart;

				// Counterclockwise example: start 0 and sweep -90 give realEnd -90 and a sweep of
				// -90, left as is. A non-negative difference would have 360 subtracted before the
				// cap.
				if (clockwise) {
					if (angle <= 0 && _swAng != 0) {
						angle += 360;
					}
					angle = Math.min(angle, MAX_OVIL_DEGREE);
				} else {
					if (angle >= 0) {
						angle -= 360;
					}
					angle = Math.max(angle, -MAX_OVIL_DEGREE);
				}

				generalPath.arcTo(tmpRect, (float) realStart, (float) angle);

				// The arc end, recomputed from the centre, is where the next command continues.
				beta = Math.atan2(wR * sinEnd, hR * cosEnd);
				currentX = centX + wR * Math.cos(beta);
				currentY = centY + hR * Math.sin(beta);
				if (resetStart) {
					startX = currentX;
					startY = currentY;
					resetStart = false;
				}
			} else if (command instanceof QuadBezToCommand) {
				QuadBezToCommand quadBezToCommand = (QuadBezToCommand) command;
				// Curves move the current point to their last point only; control points are
				// scaled but not tracked.
				currentX = quadBezToCommand.getX2() * xScale;
				currentY = quadBezToCommand.getY2() * yScale;
				generalPath.quadTo(
						(float) (quadBezToCommand.getX1() * xScale),
						(float) (quadBezToCommand.getY1() * yScale),
						(float) (quadBezToCommand.getX2() * xScale),
						(float) (quadBezToCommand.getY2() * yScale));
				if (resetStart) {
					startX = currentX;
					startY = currentY;
					resetStart = false;
				}
			} else if (command instanceof CubicBezToCommand) {
				CubicBezToCommand cubicBezToCommand = (CubicBezToCommand) command;
				currentX = cubicBezToCommand.getX3() * xScale;
				currentY = cubicBezToCommand.getY3() * yScale;
				generalPath.cubicTo(
						(float) (cubicBezToCommand.getX1() * xScale),
						(float) (cubicBezToCommand.getY1() * yScale),
						(float) (cubicBezToCommand.getX2() * xScale),
						(float) (cubicBezToCommand.getY2() * yScale),
						(float) (cubicBezToCommand.getX3() * xScale),
						(float) (cubicBezToCommand.getY3() * yScale));
				if (resetStart) {
					startX = currentX;
					startY = currentY;
					resetStart = false;
				}
			}
		}

		// The path's style filter is applied only when the paint has none, and the original filter
		// is restored after filling.
		if (commonPath.getFill() != CommonPath.Fill.None) {
			ColorFilter originColorFilter = shapeFillPaint.getColorFilter();
			ColorFilter colorFilter =PathShader.INSTANCE.getPathFillFilter(commonPath.getFill());
			if(originColorFilter == null && colorFilter!= null)
			{
				shapeFillPaint.setColorFilter(colorFilter);
			}
			canvas.drawPath(generalPath, shapeFillPaint);
			shapeFillPaint.setColorFilter(originColorFilter);
		}
		// The stroke follows the fill, so the outline stays visible over it.
		if (commonPath.isStroke() && shapeStrokePaint != null) {
			canvas.drawPath(generalPath, shapeStrokePaint);
		}
	}

	@Override
	public int getLayerLevel() {
		// Always reports layer 0.
		return 0;
	}

}
