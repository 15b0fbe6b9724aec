/*
 * Draws digital ink strokes. Trace strings are collected first from nested trace groups and then
 * from top-level traces, each with its brush reference and the matching brush definition.
 * dealTracePoint parses each trace into absolute points and a bounding Rect. onDraw maps the union
 * of those bounds onto the view's width and height and strokes each trace as a polyline, using a
 * paint built from its brush.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.extractor.pptx.ink.BrushPropertyType;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.BrushType;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.DefinitionsType;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.InkType;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.TraceGroupType;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.TraceType;
import com.lanrobex.office.powerpoint.ink.trace.ParseException;
import com.lanrobex.office.powerpoint.ink.trace.TraceParser;
import com.lanrobex.office.powerpoint.ink.trace.TraceValue;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.InkShape;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InkShapeView extends ShapeView<InkShape> {

	/**
	 * traces and brushRefs grow together, one entry per trace; pses and bounds grow together, one
	 * entry per successfully parsed trace.
	 */
	List<String> traces = new ArrayList<String>();
	List<List<Point>> pses = new ArrayList<List<Point>>();
	List<String> brushRefs = new ArrayList<String>();
	Map<String, BrushType> brushes = new HashMap<String, BrushType>();
	List<Rect> bounds = new ArrayList<Rect>();

	/**
	 * A single Paint is shared by all traces and is reset and reconfigured by setPaint for each
	 * one.
	 */
	Paint paint = new Paint();

	public InkShapeView(GraphicsContext graphicsContext, Sheet sheet, InkShape shape, IGroupScaleProvider groupScale) {
		super(graphicsContext, sheet, shape, groupScale);
		// Traces inside trace groups are collected before the top-level traces, which sets the
		// order in which they are drawn.
		if (shape.getInk() != null) {
			InkType ink = shape.getInk();
			List<TraceGroupType> traceGroupList = ink.traceGroup;
			dealTraceGroup(traceGroupList);

			List<TraceType> traceList = ink.trace;
			if (traceList.size() > 0) {
				for (TraceType trace : traceList) {
					traces.add(trace.value);
					brushRefs.add(trace.brushRef);
					brushes.put(trace.brushRef, getBrush(trace.brushRef));
				}
			}
		}
		// Runs even when there is no ink; with no traces, pses stays empty and onDraw draws
		// nothing beyond the superclass.
		dealTracePoint();
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
	}

	@Override
	public void onDraw(Canvas canvas) {

		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		super.onDraw(canvas);

		if (pses.size() > 0) {
			int count = pses.size();
			int bc = bounds.size();
			if (count == bc) {
				// The union of all trace bounds is shifted so its top-left corner lands at the
				// origin, for example bounds starting at (100,50) move by (-100,-50), and it is
				// then scaled to the view's width and height so the ink fills the shape.
				Rect result = getDrawBound();
				// A union with zero width or height, such as ink made of a single point, is not
				// drawn.
				if (result.width() > 0 && result.height() > 0) {
					Matrix m = new Matrix();
					m.postTranslate(-result.left, -result.top);
					m.postScale(getWidth() / result.width(), getHeight() / result.height());
					canvas.concat(m);
					for (int i = 0; i != pses.size(); i++) {
						List<Point> ps = pses.get(i);
						Point point = ps.get(0);
						// Each trace becomes an open polyline that starts at its first point and
						// passes through the rest in order.
						Path path = new Path();
						path.moveTo(point.x, point.y);
						for (int j = 1; j < ps.size(); j++) {
							Point point2 = ps.get(j);
							path.lineTo(point2.x, point2.y);
						}
						// The brush is looked up by the trace's reference; a missing brush keeps
						// setPaint's default red stroke with round caps and joins.
						BrushType brush = brushes.get(brushRefs.get(i));
						setPaint(brush, paint);
						canvas.drawPath(path, paint);
					}
				}
			}
		}
	}

	/**
	 * Starts from defaults on every call so that properties from the previous trace's brush do not
	 * carry over, then applies the color and width properties. Width is applied only when its
	 * units are "cm"; other units keep the default stroke width.
	 */
	private void setPaint(BrushType bt, Paint paint) {
		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		if (bt == null) {
			return;
		}
		List<BrushPropertyType> bts = bt.brushProperty;
		for (BrushPropertyType prop : bts) {
			if ("color".equals(prop.name)) {
				String color = prop.value2;
				paint.setColor(getColor(color));
				continue;
			}
			if ("width".equals(prop.name)) {
				String value1 = prop.value2;
				String units = prop.units;
				if ("cm".equals(units)) {
					float f = Float.valueOf(value1);
					f = f * 100;
					int emu = (int) (f * 360000);
					WidthProperty widthProperty = WidthProperty.create(2, emu);
					paint.setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(widthProperty.getValue()));
				}
				continue;
			}
		}
	}

	/**
	 * Parses "#RRGGBB" hex with two digits per channel, so "#FF8000" gives rgb(255,128,0); any
	 * string without a leading '#' yields red.
	 */
	private int getColor(String color) {
		int r;
		int g;
		int b;
		if (color.startsWith("#")) {
			String colorString = color.substring(1);
			String rStr = colorString.substring(0, 2);
			String gStr = colorString.substring(2, 4);
			String bStr = colorString.substring(4, 6);
			r = Integer.valueOf(rStr, 16);
			g = Integer.valueOf(gStr, 16);
			b = Integer.valueOf(bStr, 16);
		} else {
			return Color.RED;
		}
		return Color.rgb(r, g, b);
	}

	/**
	 * Searches every definitions block and every brush for an id equal to the reference without
	 * its first character; returns null when there is no ink or no match.
	 */
	private BrushType getBrush(String brushRef) {
		if (getShape().getInk() != null) {
			InkType ink = getShape().getInk();
			List<DefinitionsType> definitions = ink.definitions;
			for (DefinitionsType d : definitions) {
				List<BrushType> brushes = d.brush;
				for (BrushType b : brushes) {
					String id = b.id;
					// the reference carries a leading '#'
					if (id.equals(brushRef.substring(1))) {
						return b;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first: the nested groups of each group are handled before that group's own traces, and
	 * all traces are appended to the same lists.
	 */
	private void dealTraceGroup(List<TraceGroupType> traceGroupList) {
		if (traceGroupList.size() > 0) {
			for (TraceGroupType traceGroup : traceGroupList) {
				List<TraceGroupType> list = traceGroup.traceGroup;
				if (list.size() > 0) {
					dealTraceGroup(list);
				}
				List<TraceType> traces2 = traceGroup.trace;
				if (traces2.size() > 0) {
					for (TraceType ct : traces2) {
						traces.add(ct.value);
						brushRefs.add(ct.brushRef);
						brushes.put(ct.brushRef, getBrush(ct.brushRef));
					}
				}
			}
		}
	}

	/**
	 * Union of all per-trace bounds, seeded from the first one; with no bounds it returns an empty
	 * Rect.
	 */
	private Rect getDrawBound() {
		Rect rect = new Rect();
		for (int i = 0; i != bounds.size(); i++) {
			Rect r = bounds.get(i);
			if (i == 0) {
				rect.set(r);
			} else {
				if (r.left < rect.left) {
					rect.left = r.left;
				}
				if (r.right > rect.right) {
					rect.right = r.right;
				}
				if (r.top < rect.top) {
					rect.top = r.top;
				}
				if (r.bottom > rect.bottom) {
					rect.bottom = r.bottom;
				}
			}
		}
		return rect;
	}

	/**
	 * Decodes each trace string with TraceParser. A trace that fails to parse is logged and
	 * skipped, adding neither points nor a bound.
	 */
	private void dealTracePoint() {
		if (traces.size() > 0) {
			for (String trace : traces) {
				Rect bound = new Rect();
				List<Point> ps = new ArrayList<Point>();
				ByteArrayInputStream bis = new ByteArrayInputStream(trace.getBytes());
				TraceParser parser = new TraceParser(bis);
				try {
					List<List<TraceValue<?>>> result = parser.parse();
					int totalX = 0;
					int totalY = 0;
					int accumulateX = 0;
					int accumulateY = 0;
					// first point is absolute, the following ones are second-order deltas
					for (int i = 0; i < result.size(); i++) {
						List<TraceValue<?>> list = result.get(i);
						Object x = list.get(0).getValue();
						Object y = list.get(1).getValue();
						if (i == 0) {
							totalX = (Integer) x;
							totalY = (Integer) y;
							// The bound starts as a zero-size Rect at the first point and is
							// widened whenever a later point falls outside it.
							bound.set(totalX, totalY, totalX, totalY);
						} else {
							// For example, the values (10,10), (2,0), (1,0) give the points
							// (10,10), then (12,10) after accumulating 2, then (15,10) after
							// accumulating 3.
							accumulateX += ((Integer) x).intValue();
							accumulateY += ((Integer) y).intValue();
							totalX += accumulateX;
							totalY += accumulateY;
							if (totalX < bound.left) {
								bound.left = totalX;
							} else if (totalX > bound.right) {
								bound.right = totalX;
							}
							if (totalY < bound.top) {
								bound.top = totalY;
							} else if (totalY > bound.bottom) {
								bound.bottom = totalY;
							}
						}
						Point p = new Point(totalX, totalY);
						ps.add(p);
					}
					bounds.add(bound);
					pses.add(ps);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
