/*
 * Models a callout as a box plus one straight leader line, shaped by four adjust values given in
 * 100000ths of the box height (adj1, adj3) or width (adj2, adj4). The constructors only store adj1
 * to adj4, and update() turns them into the line's end points x1,y1 and x2,y2 from the current w
 * and h. getPaths and getAdjustHandles read those points, so update() must run after the size is
 * set and before they are used; until then every point is 0.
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

public class Callout1 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	
	/**
	 * Default adjust values; a negative value puts a point left of x = 0, and one above 100000
	 * puts it past h.
	 */
	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 112500;
	public static final double ADJ4 = -38333;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	public Callout1(double adj1, double adj2, double adj3, double adj4) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public Callout1() {
	}

	/**
	 * Keys that are missing or mapped to null keep their defaults; a null map throws
	 * NullPointerException at the first get.
	 */
	public Callout1(Map<String, Double> adjs) {
		this();
		
		Double d;
		d = adjs.get(NAME_ADJ1);
		if (d != null) {
			adj1 = d;
		}
		d = adjs.get(NAME_ADJ2);
		if (d != null) {
			adj2 = d;
		}
		d = adjs.get(NAME_ADJ3);
		if (d != null) {
			adj3 = d;
		}
		d = adjs.get(NAME_ADJ4);
		if (d != null) {
			adj4 = d;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;

		// The handle sits on the line start, with X tied to adj2 and Y to adj1; bounds of plus or
		// minus Integer.MAX_VALUE leave the drag in effect unlimited.
		xyah = new XYAdjustHandle(x1, y1);
		xyah.setRefX(adj2);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj1);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		handles.add(xyah);

		xyah = new XYAdjustHandle(x2, y2);
		xyah.setRefX(adj4);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj3);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {

		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		ConnectionSite connectionSite;

		// The sites sit at the midpoints of the right, bottom, left and top edges, in that order.
		connectionSite = new ConnectionSite(0, w, h / 2);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(5400000, w / 2, h);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(10800000, 0, h / 2);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(16200000, w / 2, 0);

		connectionSites.add(connectionSite);

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {

		// Text covers the whole box; the int casts drop any fraction.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	private double x1;
	private double y1;
	private double x2;
	private double y2;

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> commonPaths = new ArrayList<CommonPath>();

		CommonPath commonPath;

		// The box is filled with stroke off, so its outline never paints.
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setStroke(false);
		commonPath.addCommand(new MoveToCommand(0, 0));
		commonPath.addCommand(new LineToCommand(w, 0));
		commonPath.addCommand(new LineToCommand(w, h));
		commonPath.addCommand(new LineToCommand(0, h));
		commonPath.addCommand(new CloseCommand());

		commonPaths.add(commonPath);

		// Open, unfilled path that draws only the leader line.
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.None);
		commonPath.addCommand(new MoveToCommand(x1, y1));
		commonPath.addCommand(new LineToCommand(x2, y2));

		commonPaths.add(commonPath);

		return commonPaths;
	}

	@Override
	public void update() {

		// Example with defaults, w 400 and h 200: y1 = 200*18750/100000 = 37.5, x1 = -33.332, y2 =
		// 225, x2 = -153.332.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;
		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;
	}

}
