/*
 * Draws a cylinder from a body path, a lightened top-cap path and an unfilled outline path, all
 * shaped by one adjustment value. update() clamps that value and turns it into the cap depth y1,
 * the cap bottom y2 and the start of the lower curve y3. getPaths(), the handle, the connection
 * sites and the text box all read these fields, so update() has to run after size or value changes
 * and before any of them.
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

public class Can extends Geometry {

	private double y1;
	private double y2;
	private double y3;
	/**
	 * Upper limit for adj found in update(); it also becomes the handle's maximum.
	 */
	private double maxAdj;

	/** adj = 25000d.
	 * 
	 */
    public static final double ADJ = 25000d;
    /** The adjustable value name of {@link #adj}, i.e. "adj". */
    public static final String NAME_ADJ = "adj";
    private double adj = ADJ;
    
	/**
	 * adjustment parameters.
	 * 
	 * @param adj
	 *            adj
	 */
	public Can(double adj) {
		this();
		
		this.adj = adj;
	}
	
	public Can() {
	}
	
	/**
	 * Only the "adj" key is read; a missing key or a null entry keeps 25000.
	 */
	public Can(Map<String, Double> adjs) {
		this();
		Double val = adjs.get(NAME_ADJ);
		if (val != null)
			adj = val;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new java.util.ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;
		
		// A single vertical handle at the cap's lower point (w/2, y2), bounded by 0 and maxAdj,
		// the same range update() clamps to. It reports adj as stored, which may lie outside that
		// range.
		xyah = new XYAdjustHandle(w/2d, y2);
		xyah.setRefY(adj);
		xyah.setMinY(0d);
		xyah.setMaxY(maxAdj);
		handles.add(xyah);
		
		return handles;
	}


	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new java.util.ArrayList<ConnectionSite>();
		
		// The first two sites share the same first argument: one sits at the cap's lower point and
		// one at the top edge.
		sites.add(new ConnectionSite(16200000d, w/2d, y2));
		sites.add(new ConnectionSite(16200000d, w/2d, 0d));
		sites.add(new ConnectionSite(10800000d, 0d, h/2d));
		sites.add(new ConnectionSite(5400000d, w/2d, h));
		sites.add(new ConnectionSite(0d, w, h/2d));
		
		return sites;
	}


	@Override
	public Rectangle getTextRectangle() {
		// Built from y2 and y3, so the text keeps clear of the top cap and the lower curve.
		return new Rectangle(0, (int)y2, (int)w, (int)y3);
	}


	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new java.util.ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);

		// Body: the arcs take w/2 and y1, so both curves follow the cap depth. The path has stroke
		// off.
		path.addCommand(new MoveToCommand(0, y1));
		path.addCommand(new ArcToCommand(w/2d, y1, 10800000d, -10800000d));
		path.addCommand(new LineToCommand(w, y3));
		path.addCommand(new ArcToCommand(w/2d, y1, 0, 10800000d));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.Lighten);
		path.setStroke(false);

		// Top cap drawn as two arcs and closed, filled with Lighten and no stroke.
		path.addCommand(new MoveToCommand(0, y1));
		path.addCommand(new ArcToCommand(w/2d, y1, 10800000d, 10800000d));
		path.addCommand(new ArcToCommand(w/2d, y1, 0, 10800000d));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);

		// Outline with fill off: the full top ellipse, then the right side, the lower curve and
		// back up the left side.
		path.addCommand(new MoveToCommand(w, y1));
		path.addCommand(new ArcToCommand(w/2d, y1, 0, 10800000d));
		path.addCommand(new ArcToCommand(w/2d, y1, 10800000d, 10800000d));
		path.addCommand(new LineToCommand(w, y3));
		path.addCommand(new ArcToCommand(w/2d, y1, 0, 10800000d));
		path.addCommand(new LineToCommand(0, y1));
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// With w = 1000 and h = 2000, min is 1000 and maxAdj is 100000. adj 25000 then gives y1 =
		// 125, y2 = 250 and y3 = 1875. At maxAdj, y1 is always h/4 and y2 is h/2. If w or h is 0
		// the double division gives Infinity or NaN instead of throwing.
		maxAdj = 50000d*h/Math.min(w, h);
		double tmp = adj;
		tmp = tmp < 0 ? 0 : tmp > maxAdj ? maxAdj : tmp;
		y1 = tmp*Math.min(w, h)/200000d;
		y2 = y1 + y1 - 0d;
		y3 = 0 + h - y1;
	}
}
