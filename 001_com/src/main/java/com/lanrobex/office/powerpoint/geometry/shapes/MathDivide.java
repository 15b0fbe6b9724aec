/*
 * Builds a division sign: a horizontal bar centred in the box, with one round dot above it and one
 * below. adj1 drives the bar thickness, adj2 the gap between each dot and the bar, and adj3 the
 * dot radius. update clamps them in order because each limit depends on the earlier ones, then
 * caches the positions, the radius and two handle limits that the other methods read. Values come
 * from the defaults, the three-argument constructor or a name-keyed map.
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

public class MathDivide extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 5880;
	public static final double ADJ3 = 11760;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	/**
	 * rad is the dot radius. maxAdj2 and maxAdj3 are the clamp limits last computed by update, and
	 * the handles expose them.
	 */
	private double rad;
	private double maxAdj2;
	private double maxAdj3;

	public MathDivide(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public MathDivide() {
	}

	/**
	 * Creates the shape from adjust values keyed by their names.
	 * 
	 * @param adjs
	 */
	public MathDivide(Map<String, Double> adjs) {
		// adjs must not be null; a missing key keeps the default for that value.
		this();
		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = adjs.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Handle ranges mirror update's clamps. The second and third handles read maxAdj2 and
		// maxAdj3, so they reflect the last update call.
		XYAdjustHandle xyHandle = new XYAdjustHandle(0, y3);
		xyHandle.setRefY(adj1);
		xyHandle.setMinY(1000);
		xyHandle.setMaxY(36745);
		handles.add(xyHandle);

		xyHandle = new XYAdjustHandle(w, y2);
		xyHandle.setRefY(adj2);
		xyHandle.setMinY(0);
		xyHandle.setMaxY(maxAdj2);
		handles.add(xyHandle);

		xyHandle = new XYAdjustHandle(x2, 0);
		xyHandle.setRefX(adj3);
		xyHandle.setMinX(1000);
		xyHandle.setMaxX(maxAdj3);
		handles.add(xyHandle);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0, x3, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, y5));
		sites.add(new ConnectionSite(10800000, x1, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y3, (int) x3, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		// Each dot subpath begins at its outer point, y1 above or y5 below, and adds an arc of
		// radius rad; the bar follows as a closed rectangle from x1,y3 to x3,y4.
		path.addCommand(new MoveToCommand(w / 2, y1));
		path.addCommand(new ArcToCommand(rad, rad, 16200000, 21600000));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(w / 2, y5));
		path.addCommand(new ArcToCommand(rad, rad, 5400000, 21600000));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double a1 = adj1 < 1000 ? 1000 : (adj1 > 36745 ? 36745 : adj1);
		double ma1 = 0 - a1;
		double ma3h = (73490 + ma1) / 4;
		double ma3w = 36745 * w / h;
		// ma3h keeps 4*a3 + a1 within 73490. When the upper clamp applies, ma3w limits rad =
		// h*a3/100000 to at most dx1 = w*36745/100000.
		maxAdj3 = Math.min(ma3h, ma3w);

		double a3 = adj3 < 1000 ? 1000
				: (adj3 > maxAdj3 ? maxAdj3 : adj3);

		double m4a3 = -4 * a3 / 1;
		// maxAdj2 is never negative. Either a3 <= ma3h, or a3 = 1000 and 4000 + a1 <= 40745.
		maxAdj2 = 73490 + m4a3 - a1;

		double d = adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2);

		double dy1 = h * a1 / 200000;
		double yg = h * d / 100000;
		rad = h * a3 / 100000;

		double dx1 = w * 73490 / 200000;
		double dyC = 0;

		// With the defaults and w = h = 100000: a3 = 11760 and maxAdj2 = 2930, so adj2 of 5880
		// clamps to 2930. That gives y3 = 38240, y4 = 61760, y2 = 23550, y1 = 11790, y5 = 88210,
		// x1 = 13255 and x3 = 86745.
		y3 = 0 - dy1 + h / 2;
		y4 = dy1 - dyC + h / 2;
		double a = rad + yg - dyC;
		y2 = y3 + dyC - a;
		// A circle of radius rad whose top is y1 has its centre at y2, so its lower edge y2 + rad
		// sits yg above the bar top y3. dyC is 0 throughout.
		y1 = y2 + dyC - rad;
		// y5 mirrors y1 about the vertical centre, so the lower dot sits as far below the bar as
		// the upper dot sits above it.
		y5 = h + dyC - y1;
		x1 = 0 - dx1 + w / 2;
		x2 = 0 - rad + w / 2;
		x3 = dx1 - dyC + w / 2;
	}
}
