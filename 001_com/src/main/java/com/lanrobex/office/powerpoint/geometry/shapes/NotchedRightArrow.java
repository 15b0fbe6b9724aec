/*
 * Builds a right-pointing block arrow with a V notch in its tail, over the inherited w and h. adj1
 * sets the shaft thickness as a share of h, and adj2 sets the head length as a share of min(w, h).
 * The constructors only store these values; update() clamps them and derives the fields that the
 * path, handles, connection sites and text rectangle read. It must therefore run after w and h are
 * set.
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

public class NotchedRightArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;
	private double adj1 = ADJ1;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;
	private double adj2 = ADJ2;

	public NotchedRightArrow() {
		super();
	}

	public NotchedRightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public NotchedRightArrow(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value.doubleValue();
		}

		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value.doubleValue();
		}
	}

	/**
	 * maxAdj2 is the adj2 value at which the head spans the full width, making x2 equal to 0.
	 */
	private double maxAdj2;
	private double x1, x2, x3;
	private double y1, y2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The first handle moves vertically on the right edge, at the shaft's top y1. The second
		// moves horizontally along the top, at the head's base x2.
		XYAdjustHandle xyah = new XYAdjustHandle(w, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(100000);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(x2, 0);
		xyah1.setRefX(adj2);
		xyah1.setMinX(0);
		xyah1.setMaxX(maxAdj2);
		handles.add(xyah1);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000, x2, 0));
		sites.add(new ConnectionSite(10800000, x1, h / 2));
		sites.add(new ConnectionSite(5400000, x2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x3, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline runs from the tail along the shaft top to the head base, up to the barb, out
		// to the tip at (w, h/2), back down to the lower barb, along the shaft bottom to the tail,
		// then in to the notch point (x1, h/2).
		path.addCommand(new MoveToCommand(0, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(0, y2));
		path.addCommand(new LineToCommand(x1, h / 2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=100, adj1 = adj2 = 50000: maxAdj2 = 200000, dx2 = 50, x2 = 150,
		// dy1 = 25, y1 = 25 and y2 = 75.
		maxAdj2 = 100000 * w / Math.min(w, h);
		double a1 = adj1 < 0 ? 0 : ( adj1 > 100000 ? 100000 : adj1 );
		double d = adj2 < 0 ? 0 : ( adj2 > maxAdj2 ? maxAdj2 : adj2 );
		double dx2 = Math.min(w, h) * d / 100000;
		x2 = w + 0 - dx2;
		double dy1 = h * a1 / 200000;
		y1 = h / 2 + 0 - dy1;
		y2 = h / 2 + dy1 - 0;
		// By similar triangles, this depth makes the notch edges parallel to the head's edges. The
		// head drops h/2 over dx2, so at half-thickness dy1 the depth is dy1*dx2/(h/2). In the
		// example this is 25*50/50 = 25, giving x3 = 175.
		x1 = dy1 * dx2 / ( h / 2 );
		x3 = w + 0 - x1;
	}
}
