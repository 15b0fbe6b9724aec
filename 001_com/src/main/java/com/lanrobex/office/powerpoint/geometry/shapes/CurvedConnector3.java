/*
 * Draws a curved connector from (0,0) to (w,h) as two unfilled cubic Béziers that meet at
 * (x2,h/2). One adjust value, adj1, places x2 and is given in 100000ths of the width. Constructors
 * only store adj1, and update turns it and the current w and h into the x1, x2, x3 and y3 fields.
 * getPaths and getAdjustHandles only read those fields, so update must run after any size or
 * adjust change and before either call.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedConnector3 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;

	private double adj1;

	public CurvedConnector3(double adj1) {
		this();
		this.adj1 = adj1;
	}

	/**
	 * Creates a new instance with the default adjust values.
	 */
	public CurvedConnector3() {
		this.adj1 = ADJ1;
	}

	/**
	 * A key missing from the map leaves the default of 50000, because this() sets it first.
	 */
	public CurvedConnector3(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			this.adj1 = value;
		}
	}

	private double x1, x2, x3, y3;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		xyah = new XYAdjustHandle(this.x2, this.h / 2.0);
		xyah.setRefX(this.adj1);
		// Limits of plus and minus Integer.MAX_VALUE leave the handle practically unbounded, so
		// adj1 can push the middle point outside the box.
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) this.w, (int) this.h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new CubicBezToCommand(this.x1, 0, this.x2, this.h / 4.0, this.x2, this.h / 2.0));
		path.addCommand(new CubicBezToCommand(this.x2, this.y3, this.x3, this.h, this.w, this.h));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// With adj1=50000 and w=200: x2=100, x1=50 (midway from 0) and x3=150 (midway to w); y3 is
		// three quarters of h.
		this.x2 = this.adj1 * this.w / 100000.0;
		this.x1 = (this.x2 + 0) / 2.0;
		this.x3 = (this.x2 + this.w) / 2.0;
		this.y3 = this.h * 3.0 / 4.0;

	}

}
