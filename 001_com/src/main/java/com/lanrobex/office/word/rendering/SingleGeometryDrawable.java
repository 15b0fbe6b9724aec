/*
 * Draws one document shape onto an Android canvas. The constructor scales the shape's geometry by
 * its parent group's x and y factors, lays out any text box, and prepares fill and outline paints
 * from the colour scheme of theme 0. On each draw, the paints are rebuilt if the shape asks for a
 * refresh. Then each path of the geometry is turned from its command list into an Android Path,
 * filled and stroked, and the shape text is painted last. The embedded RenderShapeText also
 * supplies the layout, the word view link and the cursor reset.
 */
package com.lanrobex.office.word.rendering;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PathShader;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.Iterator;
import java.util.List;

public class SingleGeometryDrawable extends AbstractGeometryDrawable {

	private Paint shapeStrokePaint;
	private Paint shapeFillPaint;
	/**
	 * Passed to FillPropertyShader together with the fill paint. drawCommonPath uses it only when
	 * the shape fill is a GroupFill, painting a rectangle of the whole geometry size with it.
	 */
	private Paint blipFillPaint;

	/**
	 * Reused for every path; drawCommonPath resets it first, so it holds only the path being
	 * drawn.
	 */
	private Path generalPath;
	private RectF tmpRect;

	/**
	 * Created only when the shape has text. The other methods here guard against null, but callers
	 * of renderShapeText() must handle it.
	 */
	private RenderShapeText renderShapeText;

	public SingleGeometryDrawable(int shapeId, Shape shape,
			IWordDocument wordDoc, WordImageLoader imgLoader,
			IGroupScaleProvider groupScaleProvider, boolean inGroup) {
		super(shapeId, shape, wordDoc, imgLoader, groupScaleProvider, inGroup);
		// init must run first: the compute steps reset the paints it allocates, and
		// computeGeometry lays out the text renderer it creates.
		init();
		computeGeometry();
		computeShapeFill();
		computeShapeOutline();
	}

	private void init() {
		shapeStrokePaint = new Paint();
		shapeFillPaint = new Paint();
		blipFillPaint = new Paint();
		generalPath = new Path();
		tmpRect = new RectF();
		if (shape.hasShapeText()) {
			renderShapeText = new RenderShapeText(this, shape.getShapeText()
					.getTxbxContent(), imgLoader);
		}
	}

	/**
	 * Moves each edge of the geometry's text rectangle inward by its margin, scaled by the group
	 * factor for that axis and rounded. For example, x 10 and width 100 with left and right
	 * margins of 5 at x scale 2 give 20 and 100. Returns null without a geometry or text
	 * rectangle.
	 */
	public Rectangle getRealTxbxRect() {
		if (shape.getGeometry() != null) {
			Rectangle txbxRect = shape.getGeometry().getTextRectangle();
			if (txbxRect != null) {
				int leftMargin = (int) Math.round(shape.LeftMargin()
						* getParentGroupXScale());
				int topMargin = (int) Math.round(shape.TopMargin()
						* getParentGroupYScale());
				int rightMargin = (int) Math.round(shape.RightMargin()
						* getParentGroupXScale());
				int bottomMargin = (int) Math.round(shape.BottomMargin()
						* getParentGroupYScale());

				return new Rectangle(txbxRect.getX() + leftMargin, txbxRect.getY()
						+ topMargin, txbxRect.getX() + txbxRect.getWidth()
						- rightMargin, txbxRect.getY() + txbxRect.getHeight()
						- bottomMargin);
			}
		}
		return null;
	}

	@Override
	public List<AbstractGeometryDrawable> getChildDrawables() {
		return null;
	}

	private void computeGeometry() {

		// Sizes the geometry to the shape size times the group scales, so a width of 100 in a
		// group scaled by 0.5 gives 50. This happens before the text layout.
		shape.getGeometry().update(
				shape.Width() * getParentGroupXScale(),
				shape.Height() * getParentGroupYScale());

		if (renderShapeText != null) {

			renderShapeText.layout();
		}
	}

	private void computeShapeFill() {
		// Reset drops settings from an earlier call, since draw calls this again on refresh.
		// Opaque white is the starting fill that FillPropertyShader may then change.
		shapeFillPaint.reset();
		shapeFillPaint.setAntiAlias(true);
		shapeFillPaint.setStyle(Paint.Style.FILL);
		shapeFillPaint.setColor(Color.WHITE);
		shapeFillPaint.setAlpha(0xff);

		// Gets the same group-scaled size that the geometry was updated to.
		new FillPropertyShader().setFillProperty(this.getShapeId(),
				shapeFillPaint, blipFillPaint, shape.getShapeFill(),
				wordDocument.getTheme(0).getColorScheme(), wordDocument,
				imgLoader,
				(float) (shape.Width() * getParentGroupXScale()),
				(float) (shape.Height() * getParentGroupYScale()));

	}

	private void computeShapeOutline() {
		// Starts from a black antialiased stroke, which LinePropertyShader then adjusts from the
		// shape outline.
		shapeStrokePaint.reset();
		shapeStrokePaint.setAntiAlias(true);
		shapeStrokePaint.setStyle(Paint.Style.STROKE);
		shapeStrokePaint.setColor(Color.BLACK);

		new LinePropertyShader().setLineProperty(this.getShapeId(), shapeStrokePaint,
				shape.getShapeOutline(), wordDocument.getTheme(0).getColorScheme(),
				wordDocument,
				imgLoader,
				(float) (shape.Width() * getParentGroupXScale()),
				(float) (shape.Height() * getParentGroupYScale()));
	}

	@Override
	public void draw(Canvas canvas) {
		
		// A pending refresh rebuilds both paints once and clears the flag, so later draws reuse
		// them. The geometry is not recomputed here.
		if( shape.needRefresh()){
			computeShapeFill();
			computeShapeOutline();
			shape.unrefresh();
		}
		
		// Saved before super.draw, so the restore on either exit undoes canvas changes made by it
		// or by the drawing below.
		canvas.save();
		super.draw(canvas);
	

		List<CommonPath> commonPaths = shape.getGeometry().getPaths();

		// With no paths, the text is not drawn either, because this branch returns before
		// drawShapeText.
		if (commonPaths.isEmpty() || commonPaths == null) {
			canvas.restore();
			return;
		}

		Iterator<CommonPath> iter = commonPaths.iterator();

		while (iter.hasNext()) {
			CommonPath commonPath = iter.next();
			drawCommonPath(commonPath, canvas);
		}
		drawShapeText(canvas);
		canvas.restore();

	}

	@SuppressLint("WrongCall")
	private void drawShapeText(Canvas canvas) {

		// Same condition under which init created renderShapeText, so the call is not made on
		// null.
		if (shape.hasShapeText() && shape.getGeometry() != null) {
			renderShapeText.onDraw(canvas);
		}
	}

	private void drawCommonPath(CommonPath commonPath, Canvas canvas) {
		generalPath.reset();
		List<Command> cmds = commonPath.getCommands();
		// While resetStart is set, the next point opens a subpath and is kept in startX/startY, so
		// a close can return the current point there.
		boolean resetStart = true;
		double startX = 0, startY = 0, currentX = 0, currentY = 0;

		double realWidth = shape.getGeometry().getWidth(), realHeight = shape
				.getGeometry().getHeight(),
		//
		pathWidth = commonPath.getWidth() == null ? realWidth : commonPath.getWidth(),
		//
		pathHeight = commonPath.getHeight() == null ? realHeight : commonPath
				.getHeight();

		// Maps path units to the drawn size. A path declaring width 100 drawn 200 wide gets xScale
		// 2; a path without its own size gets scale 1.
		double xScale = realWidth / pathWidth;
		double yScale = realHeight / pathHeight;
		// A zero path size gives infinity, or NaN when both sizes are zero; such scales fall back
		// to 1.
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
				// This arc takes its box directly from the command, unlike ArcTo, which derives it
				// from the current point.
				RectArcToCommand rectArcToCommand = (RectArcToCommand) command;
				double xR = rectArcToCommand.getxR() * xScale;
				double yR = rectArcToCommand.getyR() * yScale;
				double wR = rectArcToCommand.getwR() * xScale;
				double hR = rectArcToCommand.gethR() * yScale;
				// Angles are stored in 60000ths of a degree, so 5400000 becomes 90. The sweep is
				// then kept within plus or minus MAX_OVIL_DEGREE.
				double stAng = rectArcToCommand.getStAng() / 60000.0;
				double swAng = rectArcToCommand.getSwAng() / 60000.0;

				if (swAng >= 0) {
					swAng = Math.min(swAng, WordGeometryDrawable.MAX_OVIL_DEGREE);
				} else if (swAng < 0) {
					swAng = Math.max(swAng, -WordGeometryDrawable.MAX_OVIL_DEGREE);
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

				double beta, centX, centY, realStart,
				//
				angle, realEnd;
				boolean clockwise;

				// The sign of the sweep sets the direction; a zero sweep counts as clockwise.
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
				// Example with equal scales, wR and hR both 10, start 0, sweep 90 and current
				// point (110, 50). beta is 0, so the centre is (100, 50). The arc runs from 0 to
				// 90 degrees and ends at (100, 60), the new current point.
				centX = currentX - wR * Math.cos(beta);
				centY = currentY - hR * Math.sin(beta);

				tmpRect.set((float) (centX - wR), (float) (centY - hR),
						(float) (centX + wR), (float) (centY + hR));

				realStart = Math.toDegrees(Math.atan2(wR * sinStart, hR
						* cosStart));

				angle = Math
						.toDegrees(Math.atan2(wR * sinEnd, hR * cosEnd));

				realEnd = angle;
				angle = realEnd - realStart;

				// Turns the atan2 difference into a sweep in the requested direction. A full
				// 360-degree sweep gives a difference of 0, which becomes 360 and is then capped;
				// a zero sweep stays 0.
				if (clockwise) {
					if (angle <= 0 && _swAng != 0) {
						angle += 360;
					}
					angle = Math.min(angle, WordGeometryDrawable.MAX_OVIL_DEGREE);
				} else {
					if (angle >= 0) {
						angle -= 360;
					}
					angle = Math.max(angle, -WordGeometryDrawable.MAX_OVIL_DEGREE);
				}

				generalPath.arcTo(tmpRect, (float) realStart, (float) angle);

				// The end point is recomputed on the ellipse, so the next command continues from
				// where the arc ended.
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
				// Only the final curve point becomes the current point; control points are just
				// scaled.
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

		// Paths marked Fill.None are not filled. The paint's own filter is put back afterwards, so
		// one path's style filter does not carry over to the next.
		if (commonPath.getFill() != CommonPath.Fill.None) {
			ColorFilter originColorFilter = shapeFillPaint.getColorFilter();
			ColorFilter colorFilter =PathShader.INSTANCE.getPathFillFilter(commonPath.getFill());
			
			//if the fill already has a color filter, the path's style filter is ignored.
			if(originColorFilter == null && colorFilter!= null)
			{
				shapeFillPaint.setColorFilter(colorFilter);
			}

			if (FillProperty.GroupFill.class.isInstance(shape.getShapeFill())) {

				// Group fill: the path is filled first, then a rectangle covering the whole
				// geometry is painted over it with blipFillPaint.
				canvas.drawPath(generalPath, shapeFillPaint);
				Path path = new Path();
				RectF rectF = new RectF(0, 0, (float) realWidth,
						(float) realHeight);
				path.addRect(rectF, Path.Direction.CW);
				canvas.drawPath(path, blipFillPaint);

			} else {
				canvas.drawPath(generalPath, shapeFillPaint);
			}
			shapeFillPaint.setColorFilter(originColorFilter);
		}
		// The stroke comes after the fill, so the outline lies on top.
		if (commonPath.isStroke() && shapeStrokePaint != null) {
			canvas.drawPath(generalPath, shapeStrokePaint);
		}
	}

	@Override
	public WordLayout getLayout() {

		// The text box layout, or null for a shape without text.
		return renderShapeText != null ? renderShapeText.mainLayout : null;
	}

	@Override
	public void setParentWordView(WordViewImplBase parentWordViewImplBase) {
		// Forwarded only when both sides exist, so a null view leaves the renderer's earlier link
		// in place.
		if (renderShapeText != null && parentWordViewImplBase != null)
			renderShapeText.setParentWordView(parentWordViewImplBase);
	}

	public WordDoc getWordDoc() {

		return renderShapeText != null ? renderShapeText.getWordDoc() : null;
	}

	@Override
	public SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x,
			int y) {

		// Hit test against the shape bounds, giving this drawable or null.
		return (shape.ShapeBounds().contains(x, y)) ? this : null;
	}

	public RenderShapeText renderShapeText() {

		return renderShapeText;
	}

	@Override
	public void normalDraw() {

		// Ends text editing: the selection is collapsed to 0, both cursor flags are cleared, and
		// the blink and indicator-hide tasks are cancelled.
		if (renderShapeText != null) {
			renderShapeText.select(0, 0);
			renderShapeText.mCursorIndicatorVisible = false;
			renderShapeText.cursorVisible = false;
			renderShapeText.cancelCursorBlinkTask();
			renderShapeText.cancelCursorIndicatorHideTask();
		}
	}
}
