/*
 * Builds a rectangular speech bubble with one triangular wedge pointing at a tip set by adj1 and
 * adj2 (100000ths of width and height, offset from the centre). update() caches the tip, the wedge
 * base points and one tip point per edge, and the getters only read those fields, so update() must
 * run before they are called. getPaths() walks the rectangle clockwise from the top-left corner,
 * detouring through each edge's tip point. Only one edge's tip point is the real tip; the other
 * three are points already on their own edge, so those detours add no area.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class WedgeRectCallout extends Geometry {

	public static final double ADJ1 = -20833;
	public static final double ADJ2 = 62500;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = -20833;
	private double adj2 = 62500;

	public WedgeRectCallout(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public WedgeRectCallout() {
		super();
	}

	public WedgeRectCallout(Map<String, Double> adjs) {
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
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah;

		// gd0
		ah = new XYAdjustHandle(0 + xPos, 0 + yPos);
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
		// The last connection site is the tip itself.
		cs = new ConnectionSite(90 * 60000, xPos, yPos);
		list.add(cs);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		Rectangle rt;
		// The text fills the whole w by h box, truncated to int.
		rt = new Rectangle(0, 0, (int) w, (int) h);
		return rt;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(baseX1, 0));
		// The walk is clockwise, so on the bottom and left edges the base points are visited in
		// reverse order (baseX2 before baseX1, baseY2 before baseY1).
		path.addCommand(new LineToCommand(tipTopX, tipTopY));
		path.addCommand(new LineToCommand(baseX2, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, baseY1));
		path.addCommand(new LineToCommand(tipRightX, tipRightY));
		path.addCommand(new LineToCommand(w, baseY2));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(baseX2, h));
		path.addCommand(new LineToCommand(tipBottomX, tipBottomY));
		path.addCommand(new LineToCommand(baseX1, h));
		path.addCommand(new LineToCommand(0, h));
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

		// The wedge base covers 7/12 to 10/12 of a side when the tip lies past the centre on that
		// axis, and 2/12 to 5/12 otherwise. With w = 200 and the default negative dxPos, baseX1 =
		// 33.3 and baseX2 = 83.3.
		final double x0 = (dxPos > 0) ? 7 : 2;
		final double x1 = (dxPos > 0) ? 10 : 5;
		baseX1 = w * x0 / 12;
		baseX2 = w * x1 / 12;
		final double y0 = (dyPos > 0) ? 7 : 2;
		final double y1 = (dyPos > 0) ? 10 : 5;
		baseY1 = h * y0 / 12;
		baseY2 = h * y1 / 12;
		// dx = +/ + xPos 0 \frac{\mathrm{1}}{\mathrm{2}} w
		final double dx = +xPos - w / 2;
		// dy = +/ + yPos 0 \frac{\mathrm{1}}{\mathrm{2}} h
		final double dy = +yPos - h / 2;
		// dz compares |dyPos| with |dxPos| scaled by h / w, which tells whether the tip lies in
		// the top/bottom or the left/right sector cut by the box diagonals. For w = 200 and h =
		// 100 with the defaults: dq ≈ -20.8 and ady = 62.5, so dz ≈ 41.7 > 0 and the bottom edge
		// gets the wedge. A tie goes to left/right, and so does w = 0, which makes dq NaN.
		final double dq = h * dxPos / w;
		final double ady = Math.abs(dyPos);
		final double adq = Math.abs(dq);
		final double dz = +ady - adq;

		// dz > 0: the tip leaves through the top or bottom edge, else through the left or right edge
		final double x2 = (dxPos > 0) ? 0 : xPos;
		// Each tip point is either the real tip (xPos, yPos) or a fallback on its own edge: left
		// falls back to (0, baseY1), top to (baseX1, 0), right to (w, baseY1) and bottom to
		// (baseX1, h).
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
	}

}
