/*
 * Builds a horizontal scroll outline with curled ends from one curl-size value, adj. update()
 * turns adj, w and h into the curl size ch, its half and quarter, and the edge coordinates derived
 * from them. getPaths, getConnectionSites, getTextRectangle and getAdjustHandles only read those
 * fields, so update() must run after the size or adj changes and before any of them. The shape is
 * drawn as three layered paths: a filled unstroked body, a darker fill for the curls, and an
 * unfilled stroked outline.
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

public class HorizontalScroll extends Geometry {

	public static final String NAME_ADJ = "adj";

	/**
	 * Default adj, read in update as parts of 100000 of the shorter side, so 12500 gives a curl
	 * one eighth of min(w, h).
	 */
	public static final double ADJ = 12500;

	/**
	 * Kept as given; update clamps only a local copy, so this field may hold an out-of-range
	 * value.
	 */
	private double adj = ADJ;

	private double x3;
	private double x4;

	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double y7;

	/**
	 * Curl size set by update; ch2 and ch4 are its half and quarter and serve as arc radii.
	 */
	private double ch;
	private double ch2;
	private double ch4;

	public HorizontalScroll(double adj) {
		this();
		this.adj = adj;
	}

	public HorizontalScroll() {
	}

	/**
	 * A missing key keeps ADJ and other keys are ignored; adjs itself must not be null.
	 */
	public HorizontalScroll(Map<String, Double> adjs) {
		this();

		Double adj = adjs.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}


	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle sits at (ch, 0) and moves horizontally, and its 0..25000 limits match the
		// clamp in update.
		XYAdjustHandle adjHandle = new XYAdjustHandle(ch, 0);
		adjHandle.setRefX(adj);
		adjHandle.setMinX(0);
		adjHandle.setMaxX(25000);
		handles.add(adjHandle);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The sites are at the middle of the top curl line, the left edge, the bottom body line y6
		// and the right edge.
		sites.add(new ConnectionSite(5400000, w / 2, ch));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, y6));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Built from the body inside the curls: ch and x4 across, ch and y6 down.
		return new Rectangle((int) ch, (int) ch, (int) x4, (int) y6);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// The first path fills the body and both curls with no stroke, and its second subpath
		// fills the small curl on the left.
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(w, ch2));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 5400000));
		path.addCommand(new LineToCommand(x4, ch2));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, 10800000));
		path.addCommand(new LineToCommand(x3, ch));
		path.addCommand(new LineToCommand(ch2, ch));
		path.addCommand(new ArcToCommand(ch2, ch2, 16200000, -5400000));
		path.addCommand(new LineToCommand(0, y7));
		path.addCommand(new ArcToCommand(ch2, ch2, 10800000, -10800000));
		path.addCommand(new LineToCommand(ch, y6));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(ch2, y4));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, -10800000));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// The second path redraws the left curl and adds the top-right curl with a darker fill,
		// shading only those areas.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(ch2, y4));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, -10800000));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x4, ch));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -16200000));
		path.addCommand(new ArcToCommand(ch4, ch4, 10800000, -10800000));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// The third path has no fill and is only stroked: the outer outline first, then separate
		// MoveTo subpaths for the curl edges and the line at x = ch.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, y3));
		path.addCommand(new ArcToCommand(ch2, ch2, 10800000, 5400000));
		path.addCommand(new LineToCommand(x3, ch));
		path.addCommand(new LineToCommand(x3, ch2));
		path.addCommand(new ArcToCommand(ch2, ch2, 10800000, 10800000));
		path.addCommand(new LineToCommand(w, y5));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 5400000));
		path.addCommand(new LineToCommand(ch, y6));
		path.addCommand(new LineToCommand(ch, y7));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 10800000));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x3, ch));
		path.addCommand(new LineToCommand(x4, ch));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new MoveToCommand(x4, ch));
		path.addCommand(new LineToCommand(x4, ch2));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, 10800000));
		path.addCommand(new MoveToCommand(ch2, y4));
		path.addCommand(new LineToCommand(ch2, y3));
		path.addCommand(new ArcToCommand(ch4, ch4, 10800000, 10800000));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 10800000));
		path.addCommand(new MoveToCommand(ch, y3));
		path.addCommand(new LineToCommand(ch, y6));
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// Clamping keeps the curl at most a quarter of the shorter side, and a negative adj gives
		// ch = 0, so every arc has radius zero.
		double adj = this.adj;
		if (adj < 0)
			adj = 0;
		else if (adj > 25000)
			adj = 25000;
		// With w = 200000, h = 100000 and adj = 12500: ch = 12500, ch2 = 6250, ch4 = 3125, y3 =
		// 18750, y4 = 25000, y6 = 87500, y7 = 93750, y5 = 81250, x3 = 187500, x4 = 193750.
		ch = Math.min(w, h) * adj * 1 / 100000;
		ch2 = ch * 1 / 2;
		ch4 = ch * 1 / 4;
		y3 = ch + ch2 - 0;
		y4 = ch + ch - 0;
		y6 = h + 0 - ch;
		y7 = h + 0 - ch2;
		y5 = y6 + 0 - ch2;
		x3 = w + 0 - ch;
		x4 = 0 + w - ch2;
	}
}
