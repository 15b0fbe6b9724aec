/*
 * Draws a right square bracket with rounded ends: an arc from the top-left to the right edge, a
 * vertical line down, and an arc back to the bottom-left. As with the brace, it returns a filled,
 * unstroked, closed copy and a stroked, open copy of the same outline. update clamps adj, derives
 * the arc height y1 and the text inset, and must run before the getters.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightBracket extends Geometry {

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 8333.0;

	private double adj = ADJ;
	private double maxAdj;
	/**
	 * it/ir/ib bound the text rectangle; y1 is the arc height and y2 = h - y1 is where the lower
	 * arc starts.
	 */
	private double ib, ir, it;
	private double y1, y2;

	public RightBracket(double adj) {
		this();
		this.adj = adj;
	}

	public RightBracket() {
		super();
	}

	public RightBracket(Map<String, Double> adjs) {
		this();
		Double adjV = adjs.get(NAME_ADJ);
		if (adjV != null)
			adj = adjV;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Sits at the right edge, where the top arc ends.
		XYAdjustHandle adjHandle = new XYAdjustHandle(w, y1);
		adjHandle.setRefY(adj);
		adjHandle.setMinY(0);
		adjHandle.setMaxY(maxAdj);
		handles.add(adjHandle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(5.4E06, 0, 0));
		sites.add(new ConnectionSite(1.62E07, 0, h));
		sites.add(new ConnectionSite(1.08E07, w, h / 2));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(0, 0));
			// Radii w and y1, so the bracket uses the full width.
			path.addCommand(new ArcToCommand(w, y1, 1.62E07,
					5.4E06));
			path.addCommand(new LineToCommand(w, y2));
			path.addCommand(new ArcToCommand(w, y1, 0.0,
					5.4E06));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new ArcToCommand(w, y1, 1.62E07,
					5.4E06));
			path.addCommand(new LineToCommand(w, y2));
			path.addCommand(new ArcToCommand(w, y1, 0.0,
					5.4E06));

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		double a;
		double dx1, dy1;

		// Keeps y1 at most h/2 so the two arcs can meet at the middle but not overlap; for h=200,
		// w=50 the limit is 200000 and y1 = 50*200000/100000 = 100.
		maxAdj = 50000 * h / Math.min(w, h);
		if (adj < 0) {
			a = 0;
		} else if (adj > maxAdj) {
			a = maxAdj;
		} else {
			a = adj;
		}

		y1 = Math.min(w, h) * a / 100000;
		y2 = h - y1;
		// The text box is inset to the 45-degree points on the arcs.
		dx1 = w * Math.cos(Math.toRadians(45));
		dy1 = y1 * Math.sin(Math.toRadians(45));
		ir = dx1;
		it = y1 - dy1;
		ib = h + dy1 - y1;
	}
}
