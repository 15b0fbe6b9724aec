/*
 * Draws a curved connector from (0,0) to (w,h) as four unfilled cubic Béziers through the joints
 * (x3,y1), (x1,y4) and (x6,y5). Three adjust values in 100000ths shape it: adj1 and adj3 place x3
 * and x6 across the width, and adj2 places y4 down the height. update derives every x and y field
 * from these values and the current w and h. getPaths and getAdjustHandles only read those fields,
 * so update must run after any change and before either call.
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

public class CurvedConnector5 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 50000;

	private double adj1;
	private double adj2;
	private double adj3;

	public CurvedConnector5(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Creates a new instance with the default adjust values.
	 */
	public CurvedConnector5() {
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
	}

	/**
	 * Missing keys keep the defaults assigned by this(); present ones override them one by one.
	 */
	public CurvedConnector5(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			this.adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			this.adj2 = value;
		}
		value = adjs.get(NAME_ADJ3);
		if (value != null) {
			this.adj3 = value;
		}
	}

	private double x1, x2, x3, x4, x5, x6, x7, y1, y2, y3, y4, y5, y6, y7;

	public List<AdjustHandle> getAdjustHandles() {
		// There is one handle per adjust value, each with practically no limit: adj1 moves the
		// first joint along x, adj2 moves the middle joint along y, and adj3 moves the third joint
		// along x.
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		xyah = new XYAdjustHandle(this.x3, this.y1);
		xyah.setRefX(this.adj1);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		handles.add(xyah);

		xyah = new XYAdjustHandle(this.x1, this.y4);
		xyah.setRefY(this.adj2);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		xyah = new XYAdjustHandle(this.x6, this.y5);
		xyah.setRefX(this.adj3);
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
		// At every joint the two neighbouring control points share its x (first and third joints)
		// or its y (middle joint), so the curve turns there without a corner.
		path.addCommand(new CubicBezToCommand(this.x2, 0, this.x3, this.y2, this.x3, this.y1));
		path.addCommand(new CubicBezToCommand(this.x3, this.y3, this.x4, this.y4, this.x1, this.y4));
		path.addCommand(new CubicBezToCommand(this.x5, this.y4, this.x6, this.y6, this.x6, this.y5));
		path.addCommand(new CubicBezToCommand(this.x6, this.y7, this.x7, this.h, this.w, this.h));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// x3 and x6 come first because x1, and through it x4 and x5, are midpoints built on them.
		// For example, with w=h=100, adj1=20000, adj2=50000 and adj3=80000: x3=20, x6=80, x1=50,
		// x2=10, x4=35, x5=65 and x7=90; y4=50, y1=25, y2=12.5, y3=37.5, y5=75, y6=62.5 and
		// y7=87.5.
		this.x3 = this.adj1 * this.w / 100000.0;
		this.x6 = this.adj3 * this.w / 100000.0;
		this.x1 = (this.x3 + this.x6) / 2.0;
		this.x2 = (this.x3 + 0) / 2.0;
		this.x4 = (this.x3 + this.x1) / 2.0;

		this.x5 = (this.x6 + this.x1) / 2.0;
		this.x7 = (this.x6 + this.w) / 2.0;

		this.y4 = this.h * this.adj2 / 100000.0;
		this.y1 = (this.y4 + 0) / 2.0;
		this.y2 = (this.y1 + 0) / 2.0;
		this.y3 = (this.y1 + this.y4) / 2.0;
		this.y5 = (this.h + this.y4) / 2.0;
		this.y6 = (this.y5 + this.y4) / 2.0;
		this.y7 = (this.y5 + this.h) / 2.0;

	}

}
