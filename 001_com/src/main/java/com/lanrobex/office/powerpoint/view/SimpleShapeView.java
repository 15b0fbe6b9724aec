/*
 * Builds and paints a simple shape on an Android canvas from its geometry, fill and outline, each
 * held in a binder so that a value the shape lacks can come from a bound parent view. init, run
 * from the constructor, clones the geometry, sets up the binders and computes the fill and stroke
 * paints. bind, unbind and onStatusChanged redo those computations so the paints follow the
 * current binding and size. onDraw turns every geometry path into an Android Path scaled to the
 * view, fills it, and strokes it with arrowheads at the open ends of its subpaths.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;

import com.lanrobex.office.graphics.PointD;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.Command;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.IGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PresetShapeBuilder;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;
import com.lanrobex.office.powerpoint.view.shader.LinePropertiesShader;
import com.lanrobex.office.powerpoint.view.shader.PathShader;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

public abstract class SimpleShapeView<T extends SimpleShape> extends ShapeView<T> {

	/**
	 * Largest arc sweep in degrees passed to arcTo, keeping every arc just short of a full turn in
	 * either direction.
	 */
	private static final double MAX_OVIL_DEGREE = 359.985;
	private SimpleBinder<Geometry> geometryRef;
	private SimpleBinder<FillProperty> shapeFillRef;
	private SimpleBinder<ColorProperty> shapeFillDefColor;
	private Paint shapeFillPaint;
	private LinePropertiesGetter shapeLineRef;
	private SimpleBinder<ColorProperty> shapeLineDefColor;
	private Paint shapeStrokePaint;
	private Path generalPath;

	/**
	 * Scratch objects reused by onDraw; computeGeometry replaces them and each path clears them
	 * before use.
	 */
	private RectF tmpRect;
	/**
	 * End point and forward direction of each open subpath, used for tail arrowheads.
	 */
	private List<Pair<PointD, Vector>> tmpTailPair;
	/**
	 * Start point and backward direction of each open subpath, used for head arrowheads.
	 */
	private List<Pair<PointD, Vector>> tmpHeadPair;

	public SimpleShapeView(GraphicsContext graphicsContext, Sheet sheet, T shape, IGroupScaleProvider groupScale) {
		super(graphicsContext, sheet, shape, groupScale);
		init();
	}

	/**
	 * Order matters: the geometry is prepared before the paints, and each default color binder is
	 * created before the compute method that reads it.
	 */
	protected void init() {
		T shape = getShape();
		Sheet sheet = getSheet();

		IGeometryProvider geo = getShape().getGeometry();

		Geometry geometry = null;

		if (geo != null) {
			geometry = geo.getGeometry();
		}

		// A shape without its own geometry is drawn as the "Rect" preset.
		if (geometry == null) {
			geometry = PresetShapeBuilder.buildShape("Rect");
		}

		// The view keeps its own copy, so update in computeGeometry acts on that copy; a failed
		// clone is rethrown unchecked.
		try {
			geometry = (Geometry) geometry.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		geometryRef = new SimpleBinder<Geometry>(geometry);
		computeGeometry();

		FillProperty fill = shape.getShapeFillStyle();
		// Falls back to the theme's default fill when the shape has no fill of its own.
		if (fill == null) {
			fill = shape.getDefaultFillStyle(sheet.getTheme());
		}

		shapeFillRef = new SimpleBinder<FillProperty>(fill);
		shapeFillDefColor = new SimpleBinder<ColorProperty>(shape.getDefaultFillColor());
		shapeFillPaint = new Paint();
		computeShapeFill(shapeFillPaint);
		// The shape's own outline style, with the theme default outline bound to it when the theme
		// gives one.
		shapeLineRef = new LinePropertiesGetter(shape.getOutlineStyle());
		LineProperties lineStyle = shape.getDefaultOutlineStyle(sheet.getTheme());
		if (lineStyle != null) {
			shapeLineRef.bind(new LinePropertiesGetter(lineStyle));
		}

		shapeLineDefColor = new SimpleBinder<ColorProperty>(shape.getDefaultOutlineColor());
		shapeStrokePaint = new Paint();
		computeShapeOutline();
	}

	/**
	 * Links each binder to the matching one of the parent, so values this view lacks are read from
	 * the parent, then recomputes geometry and both paints and redraws. The parent must be a
	 * SimpleShapeView, otherwise checkArgument throws IllegalArgumentException.
	 */
	@Override
	public void bind(ShapeView<?> parent) {
		super.bind(parent);
		Preconditions.checkArgument(SimpleShapeView.class.isInstance(parent));
		SimpleShapeView<?> ssv = (SimpleShapeView<?>) parent;
		geometryRef.bind(ssv.geometryRef);
		computeGeometry();
		shapeFillRef.bind(ssv.shapeFillRef);
		shapeFillDefColor.bind(ssv.shapeFillDefColor);
		computeShapeFill(shapeFillPaint);
		shapeLineRef.getInnerBinder().bind(ssv.shapeLineRef);
		shapeLineDefColor.bind(ssv.shapeLineDefColor);
		computeShapeOutline();
		this.invalidate();
	}

	@Override
	public void unbind() {
		// Drops every parent link so each binder returns only its own value, then recomputes and
		// redraws as bind does.
		super.unbind();
		geometryRef.unbind();
		computeGeometry();
		shapeFillRef.unbind();
		shapeFillDefColor.unbind();
		computeShapeFill(shapeFillPaint);
		shapeLineRef.getInnerBinder().unbind();
		shapeLineDefColor.unbind();
		computeShapeOutline();
		this.invalidate();
	}

	@Override
	public void onStatusChanged() {
		// Rebuilds geometry and both paints from the current width, height and binders.
		super.onStatusChanged();
		computeGeometry();
		computeShapeFill(shapeFillPaint);
		computeShapeOutline();
	}

	/**
	 * Resizes the geometry to the view's width and height and replaces the path and scratch
	 * objects that onDraw reuses until the next call.
	 */
	private void computeGeometry() {
		Geometry geometry = geometryRef.getInstance();
		geometry.update(getWidth(), getHeight());
		generalPath = new Path();
		tmpRect = new RectF();
		tmpTailPair = new ArrayList<Pair<PointD, Vector>>();
		tmpHeadPair = new ArrayList<Pair<PointD, Vector>>();
	}

	/**
	 * Falls back to the whole view when the geometry defines no text rectangle; the size is
	 * truncated, so a width of 120.9 gives 120.
	 */
	protected Rectangle getTextBoxPosition() {
		Rectangle rect = geometryRef.getInstance().getTextRectangle();
		if (rect == null) {
			rect = new Rectangle(0, 0, (int) getWidth(), (int) getHeight());
		}
		return rect;
	}

	/**
	 * When a default fill color exists, the sheet's color scheme is wrapped with it before the
	 * fill shader resolves colors; reset clears whatever the previous binding set.
	 */
	protected void computeShapeFill(Paint shapeFillPaint) {
		shapeFillPaint.reset();
		shapeFillPaint.setAntiAlias(true);
		shapeFillPaint.setStyle(Paint.Style.FILL);
		Sheet sheet = getSheet();
		ColorScheme colorScheme = sheet.getColorScheme();
		ColorProperty styleColor = shapeFillDefColor.getInstance();
		if (styleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		FillProperty fill = shapeFillRef.getInstance();
		FillPropertyShader.INSTANCE.setFillShapder(shapeFillPaint, fill, colorScheme, getWidth(), getHeight(),
				getSheet().getContext(), getGraphicsContext());
	}

	/**
	 * Same steps as computeShapeFill for the stroke paint, using the outline binders.
	 */
	private void computeShapeOutline() {
		shapeStrokePaint.reset();
		shapeStrokePaint.setAntiAlias(true);
		shapeStrokePaint.setStyle(Paint.Style.STROKE);
		Sheet sheet = getSheet();
		ColorScheme colorScheme = sheet.getColorScheme();
		ColorProperty styleColor = shapeLineDefColor.getInstance();
		if (styleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		new LinePropertiesShader().setLineProperties(shapeStrokePaint, shapeLineRef, colorScheme, getWidth(),
				getHeight(), getGraphicsContext(), getSheet().getContext());
	}

	protected Paint getShapeStrokePaint() {
		return shapeStrokePaint;
	}

	protected Paint getShapeFillPaint() {
		return shapeFillPaint;
	}

	/**
	 * Each CommonPath is drawn on its own: its commands are scaled into generalPath, the ends of
	 * open subpaths are gathered, then the path is filled and stroked.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Geometry geometry = geometryRef.getInstance();

		if (geometry != null) {
			List<CommonPath> paths = geometry.getPaths();

			double realWidth = geometry.getWidth();
			double realHeight = geometry.getHeight();

			PointD start = PointD.make(Double.NaN, Double.NaN);
			PointD current = PointD.make(Double.NaN, Double.NaN);
			// startVector ignores every set after the first since its last reset, so it keeps the
			// direction of a subpath's first segment; tailVector takes every set and keeps the
			// last.
			Vector startVector = Vector.make(false);
			Vector tailVector = Vector.make(true);

			for (CommonPath path : paths) {
				generalPath.reset();
				tmpHeadPair.clear();
				tmpTailPair.clear();
				start.set(Double.NaN, Double.NaN);
				current.set(Double.NaN, Double.NaN);
				startVector.reset();
				tailVector.reset();
				// Scales path coordinates to the geometry size; a geometry 300 wide and a path 100
				// wide give xScale 3, while a missing or sub-1 path size gives 1.
				double xScale = computeGeometryScale(realWidth, path.getWidth());
				double yScale = computeGeometryScale(realHeight, path.getHeight());
				// Starting as closed means commands before the first MoveTo, and after a Close,
				// are ignored until the next MoveTo.
				boolean closed = true;
				for (Command cmd : path.getCommands()) {
					if (cmd instanceof MoveToCommand) {
						MoveToCommand mt = (MoveToCommand) cmd;
						double x = mt.getX() * xScale;
						double y = mt.getY() * yScale;
						generalPath.moveTo((float) x, (float) y);
						// An open subpath whose end differs from its start gets arrow ends: its
						// end with the last direction as a tail, its start with the first
						// direction as a head. Copies are stored because the same point and vector
						// objects are reused.
						if (!closed && (current.x != start.x || current.y != start.y)) {
							if (tailVector.isValid()) {
								tmpTailPair.add(Pair.create(current.clone(), tailVector.clone()));
							}
							if (startVector.isValid()) {
								tmpHeadPair.add(Pair.create(start.clone(), startVector.clone()));
							}
						}
						startVector.reset();
						tailVector.reset();
						closed = false;
						start.set(x, y);
						current.set(x, y);
					} else if (!closed) {
						if (cmd instanceof CloseCommand) {
							generalPath.close();
							tailVector.reset();
							closed = true;
						} else if (cmd instanceof LineToCommand) {
							LineToCommand lt = (LineToCommand) cmd;
							double x = lt.getX() * xScale;
							double y = lt.getY() * yScale;
							generalPath.lineTo((float) x, (float) y);
							// startVector points back from the first point, out of the path;
							// tailVector points forward along the segment.
							startVector.set(current.x - x, current.y - y);
							tailVector.set(x - current.x, y - current.y);
							current.set(x, y);
						} else if (cmd instanceof ArcToCommand) {
							ArcToCommand at = (ArcToCommand) cmd;
							double wr = at.getwR() * xScale;
							double hr = at.gethR() * yScale;
							// Angles are in 60000ths of a degree, so 5400000 is 90 degrees; a
							// non-negative swing counts as clockwise.
							double _stAng = at.getStAng() / 60000.0;
							double _swAng = at.getSwAng() / 60000.0;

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

							// With unequal scales the angles are mapped through the stretch so
							// each still aims at the same point of the scaled figure; with yScale
							// twice xScale, 45 degrees becomes atan2(2, 1), about 63.4 degrees.
							if (xScale != yScale) {
								startRadians = Math.atan2(yScale / xScale * sinStart, cosStart);
								endRadians = Math.atan2(yScale / xScale * sinEnd, cosEnd);

								sinStart = Math.sin(startRadians);
								cosStart = Math.cos(startRadians);

								sinEnd = Math.sin(endRadians);
								cosEnd = Math.cos(endRadians);
							}
							double beta;

							// beta is the parametric angle of the ellipse point seen at the start
							// angle; the current point lies there, so subtracting its offset gives
							// the center.
							beta = Math.atan2(wr * sinStart, hr * cosStart);
							double cosBeta = Math.cos(beta);
							double sinBeta = Math.sin(beta);
							double startXOffset = wr * cosBeta;
							double startYOffset = hr * sinBeta;
							double centX = current.x - startXOffset;
							double centY = current.y - startYOffset;
							if (clockwise) {
								// Tangent at the start, pointing backward out of the arc against
								// its sweep.
								startVector.set(wr * sinBeta, -hr * cosBeta);
							} else {
								startVector.set(-wr * sinBeta, hr * cosBeta);
							}

							// realStart and realEnd are the parametric angles in degrees, and
							// their difference is pushed into the swing direction: start 90 and
							// swing 180 give realEnd about -90 and a difference of -180, which
							// becomes 180 after adding 360.
							double realStart = Math.toDegrees(Math.atan2(wr * sinStart, hr * cosStart));
							double realEnd = Math.toDegrees(Math.atan2(wr * sinEnd, hr * cosEnd));
							double sweepAngle = realEnd - realStart;

							if (clockwise) {
								// A zero swing counts as clockwise and, with equal ends, stays
								// zero instead of becoming a full turn.
								if (sweepAngle <= 0 && _swAng != 0) {
									sweepAngle += 360;
								}
								sweepAngle = Math.min(sweepAngle, MAX_OVIL_DEGREE);
							} else {
								// For a negative swing, such as a full -360 degree one whose ends
								// coincide, a zero or positive difference is moved below zero and
								// then capped at -359.985.
								if (sweepAngle >= 0) {
									sweepAngle -= 360;
								}
								sweepAngle = Math.max(sweepAngle, -MAX_OVIL_DEGREE);
							}

							tmpRect.set((float) (centX - wr), (float) (centY - hr), (float) (centX + wr),
									(float) (centY + hr));
							generalPath.arcTo(tmpRect, (float) realStart, (float) sweepAngle);

							// The same mapping at the end angle gives the new current point and
							// the forward tangent kept as tailVector.
							beta = Math.atan2(wr * sinEnd, hr * cosEnd);
							cosBeta = Math.cos(beta);
							sinBeta = Math.sin(beta);
							double endXOffset = wr * cosBeta;
							double endYOffset = hr * sinBeta;

							if (clockwise) {
								tailVector.set(-wr * sinBeta, hr * cosBeta);
							} else {
								tailVector.set(wr * sinBeta, -hr * cosBeta);
							}

							current.set(centX + endXOffset, centY + endYOffset);
							// end for arcTo command.
						} else if (cmd instanceof QuadBezToCommand) {
							QuadBezToCommand qt = (QuadBezToCommand) cmd;
							double x1 = qt.getX1() * xScale;
							double y1 = qt.getY1() * yScale;
							double x2 = qt.getX2() * xScale;
							double y2 = qt.getY2() * yScale;

							generalPath.quadTo((float) x1, (float) y1, (float) x2, (float) y2);
							// For curves the head direction runs from the first control point back
							// to the start, and the tail direction from the last control point to
							// the end point.
							startVector.set(current.x - x1, current.y - y1);
							tailVector.set(x2 - x1, y2 - y1);
							current.set(x2, y2);
						} else if (cmd instanceof CubicBezToCommand) {
							CubicBezToCommand ct = (CubicBezToCommand) cmd;
							double x1 = ct.getX1() * xScale;
							double y1 = ct.getY1() * yScale;
							double x2 = ct.getX2() * xScale;
							double y2 = ct.getY2() * yScale;
							double x3 = ct.getX3() * xScale;
							double y3 = ct.getY3() * yScale;

							generalPath.cubicTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);
							startVector.set(current.x - x1, current.y - y1);
							tailVector.set(x3 - x2, y3 - y2);
							current.set(x3, y3);
						}
					}
				}

				// The last subpath has no following MoveTo, so its arrow ends are gathered here.
				if (!closed && (current.x != start.x || current.y != start.y)) {
					if (tailVector.isValid()) {
						tmpTailPair.add(Pair.create(current.clone(), tailVector.clone()));
					}
					if (startVector.isValid()) {
						tmpHeadPair.add(Pair.create(start.clone(), startVector.clone()));
					}
				}

				// A path-specific color filter is applied only when the fill paint has none, and
				// the paint's original filter is restored after drawing.
				if (path.getFill() != CommonPath.Fill.None) {
					ColorFilter originColorFilter = shapeFillPaint.getColorFilter();
					ColorFilter colorFilter = PathShader.INSTANCE.getPathFillFilter(path.getFill());
					if (originColorFilter == null && colorFilter != null) {
						shapeFillPaint.setColorFilter(colorFilter);
					}
					canvas.drawPath(generalPath, shapeFillPaint);
					shapeFillPaint.setColorFilter(originColorFilter);
				}

				// Arrowheads are appended to generalPath after the fill was drawn, so they are
				// stroked with the outline but never filled.
				if (path.isStroke() && shapeStrokePaint != null) {
					LineStyle.EndType headEndType = shapeLineRef.getHeadLineEndType();
					LineStyle.EndType tailEndType = shapeLineRef.getTailLineEndType();
					// Arrow size scales with the line width, floored at 4; with a width of 4 and a
					// scale of 3 an end spans 12.
					float lineWidth = Math.max(4.0f, getGraphicsContext().getPixelInEMUS(shapeLineRef.getWidth()));
					float endHeight;
					float endWidth;
					if (headEndType != LineStyle.EndType.NONE) {
						endHeight = lineWidth * shapeLineRef.getHeadLineEndWidth().scale;
						endWidth = lineWidth * shapeLineRef.getHeadLineEndLength().scale;
						for (Pair<PointD, Vector> pair : tmpHeadPair) {
							addHeadTailArrow(generalPath, pair, endHeight, endWidth);
						}
					}

					if (tailEndType != LineStyle.EndType.NONE) {
						endHeight = lineWidth * shapeLineRef.getTailLineEndWidth().scale;
						endWidth = lineWidth * shapeLineRef.getTailLineEndLength().scale;
						for (Pair<PointD, Vector> pair : tmpTailPair) {
							addHeadTailArrow(generalPath, pair, endHeight, endWidth);
						}
					}
					canvas.drawPath(generalPath, shapeStrokePaint);
				}
			}
		}
	}

	private static double computeGeometryScale(double desire, Double inner) {
		return inner == null || inner < 1 ? 1 : desire / inner;
	}

	/**
	 * Appends an open V whose tip is the pair's point, with wings endWidth back along the
	 * direction and endHeight/2 to each side. Point (10, 10), direction (1, 0), height 6 and width
	 * 8 give wings at (2, 7) and (2, 13). Head directions point backward out of the path, so head
	 * arrows also point outward.
	 */
	private static void addHeadTailArrow(Path path, Pair<PointD, Vector> pair, float endHeight, float endWidth) {
		double slope = Math.atan2(pair.second.y, pair.second.x);
		double sinSlope = Math.sin(slope);
		double cosSlope = Math.cos(slope);
		double startX = pair.first.x + endHeight / 2.0f * sinSlope - endWidth * cosSlope;
		double startY = pair.first.y - endHeight / 2.0f * cosSlope - endWidth * sinSlope;

		double endX = pair.first.x - endHeight / 2.0f * sinSlope - endWidth * cosSlope;
		double endY = pair.first.y + endHeight / 2.0f * cosSlope - endWidth * sinSlope;

		path.moveTo((float) startX, (float) startY);
		path.lineTo((float) pair.first.x, (float) pair.first.y);
		path.lineTo((float) endX, (float) endY);
	}

	/**
	 * Direction holder whose coordinates are NaN until set; cover chooses whether later sets
	 * overwrite the first one.
	 */
	private static class Vector extends PointD {

		private static final long serialVersionUID = -1983530531693546509L;

		public static Vector make(boolean cover) {
			return new Vector(cover);
		}

		private final boolean cover;

		private boolean isSetted;

		public Vector(boolean cover) {
			super(Double.NaN, Double.NaN);
			this.cover = cover;
			this.isSetted = false;
		}

		@Override
		public Vector clone() {
			// The copy keeps cover and isSetted, so setting it again behaves as the original
			// would.
			Vector result = new Vector(cover);
			result.x = this.x;
			result.y = this.y;
			result.isSetted = this.isSetted;
			return result;
		}

		/**
		 * Valid when neither coordinate is NaN, which after a reset takes a set with non-NaN
		 * values.
		 */
		public boolean isValid() {
			return !Double.isNaN(x) && !Double.isNaN(y);
		}

		public void reset() {
			isSetted = false;
			x = y = Double.NaN;
		}

		@Override
		public void set(double x, double y) {
			// Without cover only the first set after a reset is stored.
			if (!isSetted || cover) {
				super.set(x, y);
				isSetted = true;
			}
		}

	}
}
