/*
 * Builds a rounded-rectangle speech bubble, using the same wedge placement as the square-cornered
 * callout: adj1 and adj2 are in 100000ths of width and height, and adj3 sets the corner radius in
 * 100000ths of the shorter side. update() caches the tip, the wedge base points, the per-edge tip
 * points, the corner radius and the text insets. The getters only read those fields, so update()
 * must run after any size or adjust change. getPaths() traces one closed outline clockwise,
 * rounding each corner with a quarter arc and detouring through each edge's tip point, of which
 * only one is the real tip.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WedgeRoundRectCallout extends Geometry {

	public static final double ADJ1 = -20833;
	public static final double ADJ2 = 62500;
	/**
	 * The default corner radius is 16667 of 100000, about a sixth of the shorter side.
	 */
	public static final double ADJ3 = 16667;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	private double adj1 = -20833;
	private double adj2 = 62500;
	private double adj3 = 16667;

	public WedgeRoundRectCallout(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public WedgeRoundRectCallout() {
		super();
	}

	public WedgeRoundRectCallout(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
		value = adjs.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah;

		// gd0
		ah = new XYAdjustHandle(0 + xPos, 0 + yPos);
		// Only adj1 and adj2 are tied to this handle; adj3 has no handle.
		ah.setRefX(adj1);
		ah.setMinX(-2147483647);
		ah.setMaxX(2147483647);
		ah.setRefY(adj2);
		ah.setMinY(-2147483647);
		ah.setMaxY(2147483647);
		list.add(ah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		ConnectionSite cs;

		cs = new ConnectionSite(270 * 60000, w / 2, 0);
		list.add(cs);
		cs = new ConnectionSite(180 * 60000, 0, h / 2);
		list.add(cs);
		cs = new ConnectionSite(90 * 60000, w / 2, h);
		list.add(cs);
		cs = new ConnectionSite(0 * 60000, w, h / 2);
		list.add(cs);
		cs = new ConnectionSite(90 * 60000, xPos, yPos);
		list.add(cs);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		Rectangle rt;
		// The top edge also uses textLeft, because one inset value, derived from the corner
		// radius, serves every side.
		rt = new Rectangle((int) textLeft, (int) textLeft, (int) textRight,
				(int) textBottom);
		return rt;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// Each ArcToCommand takes a start angle and a sweep in 60000ths of a degree, with cd2 =
		// 180 degrees and cd4 = 90. The corners start at 180 (top-left), 270 (top-right), 0
		// (bottom-right) and 90 (bottom-left), and each sweeps a quarter turn.
		path.addCommand(new MoveToCommand(0, cornerRadius));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius,
				cd2, cd4));
		path.addCommand(new LineToCommand(baseX1, 0));
		path.addCommand(new LineToCommand(tipTopX, tipTopY));
		path.addCommand(new LineToCommand(baseX2, 0));
		path.addCommand(new LineToCommand(cornerEndX, 0));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius,
				cd4 * 3, cd4));
		path.addCommand(new LineToCommand(w, baseY1));
		path.addCommand(new LineToCommand(tipRightX, tipRightY));
		path.addCommand(new LineToCommand(w, baseY2));
		path.addCommand(new LineToCommand(w, cornerEndY));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius,
				0, cd4));
		path.addCommand(new LineToCommand(baseX2, h));
		path.addCommand(new LineToCommand(tipBottomX, tipBottomY));
		path.addCommand(new LineToCommand(baseX1, h));
		path.addCommand(new LineToCommand(cornerRadius,
				h));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius,
				cd4, cd4));
		path.addCommand(new LineToCommand(0, baseY2));
		path.addCommand(new LineToCommand(tipLeftX, tipLeftY));
		path.addCommand(new LineToCommand(0, baseY1));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	private double xPos;
	private double yPos;
	private double baseX1;
	private double baseX2;
	private double baseY1;
	private double baseY2;
	private double tipLeftX;
	private double tipTopX;
	private double tipRightX;
	private double tipBottomX;
	private double tipTopY;
	private double tipRightY;
	private double tipBottomY;
	private double tipLeftY;
	/**
	 * cornerRadius = min(w, h) * adj3 / 100000; for w = 200, h = 100 and the default this is about
	 * 16.7. textLeft is that radius times 0.29289 (1 - cos 45), about 4.9, the inset where the
	 * corner arc meets the 45-degree diagonal.
	 */
	private double cornerRadius;
	private double cornerEndX;
	private double cornerEndY;
	private double textLeft;
	private double textRight;
	private double textBottom;
	private double cd2 = 10800000;
	private double cd4 = 5400000;

	@Override
	public void update() {
		// gd0 = *w *adj1 \frac{1}{\mathrm{100000}}
		final double dxPos = w * adj1 / 100000;
		// gd1 = *h *adj2 \frac{1}{\mathrm{100000}}
		final double dyPos = h * adj2 / 100000;
		// xPos = +/ + w \frac{\mathrm{1}}{\mathrm{2}} gd0 0
		xPos = +w / 2 + dxPos - 0;
		// yPos = +/ + h \frac{\mathrm{1}}{\mathrm{2}} gd1 0
		yPos = +h / 2 + dyPos - 0;

		// Base points are fixed twelfths of w and h, chosen by which side of centre the tip lies
		// on. They do not depend on adj3.
		final double x0 = (dxPos > 0) ? 7 : 2;
		final double x1 = (dxPos > 0) ? 10 : 5;
		baseX1 = w * x0 / 12;
		baseX2 = w * x1 / 12;
		final double y0 = (dyPos > 0) ? 7 : 2;
		final double y1 = (dyPos > 0) ? 10 : 5;
		baseY1 = h * y0 / 12;
		baseY2 = h * y1 / 12;
		final double dq = h * dxPos / w;
		final double ady = Math.abs(dyPos);
		final double adq = Math.abs(dq);
		// For w = 200 and h = 100 with the defaults, dz ≈ 62.5 - 20.8 = 41.7 > 0, so the wedge
		// leaves through the bottom edge. A tie, or NaN from w = 0, selects the left/right case.
		final double dz = +ady - adq;

		// dz > 0: the tip leaves through the top or bottom edge, else through the left or right edge
		final double x2 = (dxPos > 0) ? 0 : xPos;
		// The edges without the wedge fall back to points on themselves: left (0, baseY1), top
		// (baseX1, 0), right (w, baseY1) and bottom (baseX1, h).
		tipLeftX = (dz > 0) ? 0 : x2;
		final double x3 = (dyPos > 0) ? baseX1 : xPos;
		tipTopX = (dz > 0) ? x3 : baseX1;
		final double y2 = (dxPos > 0) ? xPos : w;
		tipRightX = (dz > 0) ? w : y2;
		final double x4 = (dyPos > 0) ? xPos : baseX1;
		tipBottomX = (dz > 0) ? x4 : baseX1;
		final double x5 = (dxPos > 0) ? baseY1 : yPos;
		tipLeftY = (dz > 0) ? baseY1 : x5;
		final double x6 = (dyPos > 0) ? 0 : yPos;
		tipTopY = (dz > 0) ? x6 : 0;
		final double y5 = (dxPos > 0) ? yPos : baseY1;
		tipRightY = (dz > 0) ? baseY1 : y5;
		final double x7 = (dyPos > 0) ? yPos : h;
		tipBottomY = (dz > 0) ? x7 : h;

		// cornerRadius = *min w h adj3 \frac{1}{\mathrm{100000}}
		cornerRadius = Math.min(w, h) * adj3 / 100000;
		// cornerEndX = +/ + w 0 cornerRadius
		cornerEndX = +w + 0 - cornerRadius;
		// cornerEndY = +/ + h 0 cornerRadius
		cornerEndY = +h + 0 - cornerRadius;
		// textLeft = *cornerRadius 29289 \frac{1}{\mathrm{100000}}
		textLeft = cornerRadius * 29289 / 100000;
		// textRight = +/ + w 0 textLeft
		textRight = +w + 0 - textLeft;
		// textBottom = +/ + h 0 textLeft
		textBottom = +h + 0 - textLeft;
	}

}
