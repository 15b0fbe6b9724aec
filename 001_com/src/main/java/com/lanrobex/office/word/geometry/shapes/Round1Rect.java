/*
 * Draws a rectangle with only its top-right corner rounded. update clamps adj to 0..50000 and
 * derives the corner radius dx1, the arc start x1 and the text right edge ir, which the getters
 * read afterwards.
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

public class Round1Rect extends Geometry {

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 16667.0;

	private double adj = ADJ;
	private double dx1, ir;
	private double x1;

	public Round1Rect(double adj) {
		this();
		this.adj = adj;
	}

	public Round1Rect() {
		super();
	}

	public Round1Rect(Map<String, Double> adjs) {
		this();
		Double adjV = adjs.get(NAME_ADJ);
		if (adjV != null)
			adj = adjV;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Moves along the top edge at the start of the arc; a maximum of 50000 matches the clamp
		// and gives a radius of at most min(w,h)/2.
		XYAdjustHandle adjHandle = new XYAdjustHandle(x1, 0);
		adjHandle.setRefX(adj);
		adjHandle.setMinX(0);
		adjHandle.setMaxX(50000);
		handles.add(adjHandle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(1.62E07, w / 2, 0));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(5.4E06, w / 2, h));
		sites.add(new ConnectionSite(0.0, w, h / 2));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Full-height text area whose right edge ir is pulled in from w by idx.
		return new Rectangle(0, 0, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x1, 0));
			// Equal radii make the corner circular; the arc ends at (w, dx1), and the next line
			// runs straight down to (w, h).
			path.addCommand(new ArcToCommand(dx1, dx1, 1.62E07,
					5.4E06));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		double a;
		double idx;

		if (adj < 0)
			a = 0;
		else if (adj > 50000)
			a = 50000;
		else
			a = adj;

		// For w=200, h=100, adj=16667: dx1 ≈ 16.67, x1 ≈ 183.33, idx ≈ 16.67*29289/100000 ≈ 4.88,
		// ir ≈ 195.12.
		dx1 = Math.min(w, h) * a / 100000;
		x1 = w - dx1;
		idx = dx1 * 29289 / 100000;
		ir = w - idx;
	}
}
