/*
 * Builds a crescent from two elliptical arcs: an outer arc starting at the bottom-right corner and
 * an inner arc. update derives the inner arc's radii g18w and dy1 and its angles stAng1 and swAng1
 * from adj and the inherited w and h. It also caches the handle, connection and text-box values,
 * so it must run before the getters and again after w or h change.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Moon extends Geometry {
	public static final double ADJ = 50000.0;

	public static final String NAME_ADJ = "adj";

	private double g0w;

	private double g12w;

	private double g18w;

	private double dy1;

	private double g15h;

	private double g16h;

	private double stAng1;

	private double swAng1;

	private double adj = 50000.0;

	public Moon(double adj) {
		this();
		this.adj = adj;
	}

	public Moon() {

	}

	public Moon(Map<String, Double> adjs) {
		this();

		// A missing key keeps the default 50000, and adjs must not be null.
		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle xyah = new XYAdjustHandle(g0w, h / 2);

			xyah.setRefX(adj);
			xyah.setMinX(0.0);
			xyah.setMaxX(87500.0);

			handles.add(xyah);
		}

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(16200000.0, w, 0.0));

		sites.add(new ConnectionSite(10800000.0, 0.0, h / 2.0));

		sites.add(new ConnectionSite(5400000.0, w, h));

		sites.add(new ConnectionSite(0.0, g0w, h / 2.0));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) g12w, (int) g15h, (int) g0w, (int) g16h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(w, h));
		path.addCommand(new ArcToCommand(w, h / 2.0, 5400000.0, 10800000.0));
		path.addCommand(new ArcToCommand(g18w, dy1, stAng1, swAng1));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		double say = 0.0;
		// The 87500 cap keeps g1 = min(w, h) - g0 at least 12500/100000 of min(w, h). As a result,
		// g2 and g3 never divide by zero while w and h are positive.
		double a = adj < say ? say : adj > 87500.0 ? 87500.0 : adj;
		double g0 = Math.min(w, h) * a / 100000.0;
		// The w-suffixed values rescale a length measured on min(w, h) to the width.
		g0w = w * g0 / Math.min(w, h);

		double g1 = Math.min(w, h) + say - (g0);

		double g2 = g0 * g0 / g1;

		double g3 = Math.min(w, h) * Math.min(w, h) / g1;

		double g4 = 2.0 * g3 / 1.0;

		double g5 = 0.0 + g4 - g2;

		double g6 = 0.0 + g5 - g0;

		double g6w = w * g6 / Math.min(w, h);

		double g7 = 1.0 * g5 / 2.0;

		double g8 = 0.0 + g7 - g0;

		dy1 = h / 2.0 * g8 / Math.min(w, h);

		double d1 = (h / 2.0) + 0.0 - dy1;

		double d2 = (h / 2.0) + dy1 - 0.0;

		double g12 = 9598.0 * g0 / 32768.0;

		g12w = w * g12 / Math.min(w, h);

		// g12 is smaller than g0, which is at most 0.875 * min(w, h), so g13 stays within
		// 0..min(w, h) and q3 is never negative.
		double g13 = Math.min(w, h) + 0.0 - (g12);

		double q1 = Math.min(w, h) * Math.min(w, h) / 1.0;

		double q2 = g13 * g13 / 1.0;

		double q3 = 0.0 + q1 - q2;

		double q4 = Math.sqrt(q3);

		double dy4 = h / 2.0 * q4 / Math.min(w, h);

		g15h = (h / 2.0) + 0.0 - dy4;

		g16h = (h / 2.0) + dy4 - 0.0;

		double g17w = 0.0 + g6w - g0w;

		g18w = (1.0 * g17w) / 2.0;

		double dx2p = g0w + g18w - w;
		// For w = h = 100 and adj = 50000, the steps give g0 = 50, g5 = 350, g6w = 300, g18w =
		// 125, dy1 = 62.5 and dx2 = -75.
		double dx2 = -1.0 * dx2p / 1.0;

		stAng1 = 60000.0 * Math.toDegrees(Math.atan2(h / 2.0 * -1.0 / 1.0, dx2));

		double enAngp1 = 60000.0 * Math.toDegrees(Math.atan2(h / 2.0, dx2));

		// For h > 0, stAng1 = -enAngp1, so swAng1 = 2 * enAngp1 - 21600000. In the example enAngp1
		// ≈ 146.3 degrees, giving stAng1 ≈ -146.3 and swAng1 ≈ -67.4 degrees.
		double enAng1 = 0.0 + enAngp1 - 21600000.0;

		swAng1 = 0.0 + enAng1 - stAng1 - 0.0;
	}

}
