/*
 * Builds a smiley as four paths in list order: a filled face ellipse, two small eye ellipses, a
 * mouth curve, and a separate stroked outline of the face. One adjust value moves the mouth's end
 * points and its control point vertically in opposite directions, so positive and negative values
 * bend the curve opposite ways. update() clamps that value and derives every coordinate from w and
 * h into fields the getters read, so it must run after the size is set.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmileyFace extends Geometry {

	public static final double ADJ = 4653;
	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;

	private double x1;
	private double x2;
	private double x3;
	private double x4;

	private double y1;
	private double y2;
	private double y4;
	private double y5;

	private double il;
	private double it;
	private double ir;
	private double ib;
	private double wR;
	private double hR;

	public SmileyFace(double adj) {
		this();
		this.adj = adj;
	}

	public SmileyFace() {
	}

	public SmileyFace(Map<String, Double> adjs) {
		this();

		Double v = adjs.get(NAME_ADJ);
		if (v != null) {
			this.adj = v;
		}
	}

	@Override
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle sits at the horizontal centre at y4 and moves vertically. Its limits of ±ADJ
		// match the clamp in update(), but its reference is the raw adj.
		XYAdjustHandle ah = new XYAdjustHandle(w / 2, y4);
		ah.setRefY(adj);
		ah.setMinY(-ADJ);
		ah.setMaxY(ADJ);
		list.add(ah);
		return list;
	}

	@Override
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0));
		// Besides the four edge midpoints, sites lie at the four corners of the text box, which
		// update() places on the face ellipse.
		list.add(new ConnectionSite(16200000, il, it));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, il, ib));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(5400000, ir, ib));
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(16200000, ir, it));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// The first path only fills the face; stroke is off, and the outline comes from the last
		// path instead.
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000, 21600000));
		path.addCommand(new CloseCommand());
		list.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		// Each eye is an arc of radii wR and hR started at (x2, y1) and (x3, y1), using the same
		// angles as the face arc. The fill mode is DarkenLess.
		path.setFill(CommonPath.Fill.DarkenLess);
		path.addCommand(new MoveToCommand(x2, y1));
		path.addCommand(new ArcToCommand(wR, hR, 10800000, 21600000));
		path.addCommand(new MoveToCommand(x3, y1));
		path.addCommand(new ArcToCommand(wR, hR, 10800000, 21600000));
		list.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		// The mouth is a quadratic curve from (x1, y2) to (x4, y2). Its control point (w / 2, y5)
		// lies three times as far from y3 as the end points, on the opposite side.
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new QuadBezToCommand(w / 2, y5, x4, y2));
		list.add(path);

		path = new CommonPath();
		// The final path strokes the face outline with no fill and, unlike the others, does not
		// turn extrusion off.
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000, 21600000));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a;
		// Clamping to ±ADJ keeps the mouth offset inside a fixed band around y3.
		if (adj < -ADJ) {
			a = -ADJ;
		} else if (adj > ADJ) {
			a = ADJ;
		} else {
			a = adj;
		}

		x1 = w * 4969 / 21699;
		x2 = w * 6215 / 21600;
		x3 = w * 13135 / 21600;
		x4 = w * 16640 / 21600;

		// For h = 21600 and a = 4653: y3 = 16515 and dy2 ≈ 1005.05. So y2 ≈ 15509.95, y4 ≈
		// 17520.05 and the control point y5 ≈ 19530.14.
		y1 = h * 7570 / 21600;
		double y3 = 0 + h * 16515 / 21600;
		double dy2 = h * a / 100000;
		y2 = 0 + y3 - dy2;
		y4 = y3 - 0 + dy2;
		y5 = y4 - 0 + h * a / 50000;

		// dx and dy put the text-box corners on the face ellipse at 45 degrees from its centre.
		// For w = h = 200 that gives il ≈ 29.3 and ir ≈ 170.7.
		double dx = w / 2 * Math.cos(Math.toRadians(45));
		double dy = h / 2 * Math.sin(Math.toRadians(45));

		il = 0 + w / 2 - dx;
		ir = 0 + w / 2 + dx;
		it = 0 + h / 2 - dy;
		ib = 0 + h / 2 + dy;
		wR = w * 1125 / 21600;
		hR = h * 1125 / 21600;
	}
}
