/*
 * Computes a right-pointing block arrow: a shaft centered on h/2 whose thickness is set by adj1,
 * and a triangular head whose length is set by adj2 as a share of the smaller side. update()
 * clamps the adjust values and derives x1, x2, y1, y2 and the adj2 ceiling maxAdj2. The handle,
 * site, text and path methods read those fields, so update() must run first. The outline is a
 * single closed path through seven points.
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

public class RightArrow extends Geometry {
	public static final double ADJ1 = 50000.0;
	public static final double ADJ2 = 50000.0;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	/**
	 * Ceiling for adj2 that lets the head reach the full width: at adj2 = maxAdj2, dx1 = w and x1
	 * = 0.
	 */
	private double maxAdj2;
	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	public RightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	/**
	 * create geometry with default handles values
	 */
	public RightArrow() {
	}
	
	public RightArrow(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		
		XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0.0);
		xyah.setMaxY(100000.0);
		handles.add(xyah);
		
		// Because the maximum is maxAdj2, this handle's range is only meaningful after update().
		xyah = new XYAdjustHandle(x1, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj2);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(270.0 * 60000.0, x1, 0.0));
		sites.add(new ConnectionSite(180.0 * 60000.0, 0.0, h / 2.0));
		sites.add(new ConnectionSite(90.0 * 60000.0, x1, h));
		sites.add(new ConnectionSite(0.0, w, h / 2.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans from the left edge to x2, where the head's slanted upper edge crosses the shaft
		// line y1, and vertically from y1 to y2.
		return new Rectangle(0, (int)y1, (int)x2, (int)y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0, y1));
		path.addCommand(new LineToCommand(x1,  y1));
		path.addCommand(new LineToCommand(x1,  0.0));
		path.addCommand(new LineToCommand(w,  h / 2.0));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(0.0,  y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// With w = 200 and h = 100, maxAdj2 = 200000. A zero w or h makes these double divisions
		// yield NaN or infinity rather than throwing.
		maxAdj2 = 100000.0 * w / Math.min(w, h);
		double a1 = adj1;
		if (a1 < 0.0) {
			a1 = 0.0;
		} else if (a1 > 100000.0) {
			a1 = 100000.0;
		}
		double a2 = adj2;
		if (a2 < 0.0) {
			a2 = 0.0;
		} else if (a2 > maxAdj2) {
			a2 = maxAdj2;
		}
		// With a1 = a2 = 50000 on that 200 by 100 box: dx1 = 50, x1 = 150, dy1 = 25, y1 = 25 and
		// y2 = 75.
		double dx1 = Math.min(w, h) * a2 /100000.0;
		x1 = (w) + (0.0) - (dx1);
		double dy1 = h * a1 / 200000.0;
		y1 = (h / 2) + (0.0) - (dy1);
		y2 = (h / 2) + (dy1) - (0.0);
		// Scales the head length by y1/(h/2), the share of the half-height above the shaft. Here
		// dx2 = 25*50/50 = 25, so x2 = 175.
		double dx2 = y1 * dx1 / (h / 2);
		x2 = (x1) + (dx2) - (0.0);
	}
}
