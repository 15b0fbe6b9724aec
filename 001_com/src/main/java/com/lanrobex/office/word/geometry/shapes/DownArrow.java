/*
 * Models a downward arrow as one closed outline: a centred shaft from the top edge down to y1 and
 * a triangular head from y1 to the tip at (w/2, h). update clamps both adjust values and caches
 * the coordinates and the bound that getPaths, the handles, the connection sites and the text box
 * read, so it must run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class DownArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public final static double ADJ1 = 50000;

	public static final String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 50000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double y1;
	private double y2;
	private double x1;
	private double x2;
	private double maxAdj2;

	public DownArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DownArrow() {
		super();
	}

	public DownArrow(Map<String, Double> adjs) {
		this();
		Double value1 = adjs.get(NAME_ADJ1);
		if (value1 != null) {
			this.adj1 = value1;
		}
		Double value2 = adjs.get(NAME_ADJ2);
		if (value2 != null) {
			this.adj2 = value2;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
		xyah.setRefX(adj1);
		xyah.setMinX(0);
		xyah.setMaxX(100000);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(0, y1);
		xyah1.setRefY(adj2);
		xyah1.setMinY(0);
		xyah1.setMaxY(maxAdj2);
		handles.add(xyah1);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(270f * 60000f, w / 2, 0));
		sites.add(new ConnectionSite(180f * 60000f, 0, y1));
		sites.add(new ConnectionSite(90f * 60000f, w / 2, h));
		sites.add(new ConnectionSite(0, w, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, 0, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w, y1));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double x, y;
		// maxAdj2 caps the head length at exactly h, since min(w,h) * maxAdj2 / 100000 equals h,
		// which keeps y1 at or below the top edge.
		this.maxAdj2 = 100000 * h / Math.min(w, h);
		if (this.adj1 < 0) {
			x = 0;
		} else if (this.adj1 > 100000) {
			x = 100000;
		} else {
			x = this.adj1;
		}
		double a1 = x;
		if (this.adj2 < 0) {
			y = 0;
		} else if (this.adj2 > maxAdj2) {
			y = maxAdj2;
		} else {
			y = this.adj2;
		}
		double a2 = y;
		// Head length scales with the smaller side and shaft width with w; e.g. w=100, h=200 and
		// the defaults give dy 50, y1 150, dx 25, x1 25 and x2 75.
		double dy = Math.min(w, h) * a2 / 100000;
		y1 = h + 0 - dy;
		double dx = w * a1 / 200000;
		x1 = w / 2 + 0 - dx;
		x2 = w / 2 + dx - 0;
		// By similar triangles, y2 is where the head's left slanted edge crosses x = x1. In the
		// example, dy2 = 25*50/50 = 25 and y2 = 175, which is the text box bottom.
		double dy2 = x1 * dy / (w / 2);
		y2 = y1 + dy2 - 0;
	}
}
