/*
 * Draws a curved connector from (0,0) to (w,h) as three unfilled cubic Béziers through the joints
 * (x2,y1) and (x3,y4). Two adjust values in 100000ths shape it: adj1 places x2 across the width
 * and adj2 places y4 down the height. update derives the five x and five y fields from these
 * values and the current w and h. getPaths and getAdjustHandles only read those fields, so update
 * has to run first or they see zeros.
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

public class CurvedConnector4 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	private double adj1;
	private double adj2;

	public CurvedConnector4(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * Creates a new instance with the default adjust values.
	 */
	public CurvedConnector4() {
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
	}

	/**
	 * Each key is applied only when present; otherwise the default set by this() stays.
	 */
	public CurvedConnector4(Map<String, Double> adjs) {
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
	}

	private double x1, x2, x3, x4, x5, y1, y2, y3, y4, y5;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		// The first handle sits on the first joint (x2,y1) and moves adj1 along x with practically
		// no limit.
		xyah = new XYAdjustHandle(this.x2, this.y1);
		xyah.setRefX(this.adj1);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		handles.add(xyah);

		// The second handle moves adj2 vertically.
		xyah = new XYAdjustHandle(this.x3, this.y4);
		xyah.setRefY(this.adj2);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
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
		// The control points on either side of each joint line up with it, vertically at (x2,y1)
		// and horizontally at (x3,y4), so the curve has no corner there.
		path.addCommand(new CubicBezToCommand(this.x1, 0, this.x2, this.y2, this.x2, this.y1));
		path.addCommand(new CubicBezToCommand(this.x2, this.y3, this.x4, this.y4, this.x3, this.y4));
		path.addCommand(new CubicBezToCommand(this.x5, this.y4, this.w, this.y5, this.w, this.h));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// With w=200, h=100 and both adjust values at 50000: x2=100, x1=50, x3=150, x4=125 and
		// x5=175; y4=50, y1=25, y2=12.5, y3=37.5 and y5=75.
		this.x2 = this.adj1 * this.w / 100000.0;
		this.x1 = (this.x2 + 0) / 2.0;
		this.x3 = (this.x2 + this.w) / 2.0;

		this.x4 = (this.x2 + this.x3) / 2.0;
		this.x5 = (this.x3 + this.w) / 2.0;

		this.y4 = this.h * this.adj2 / 100000.0;
		this.y1 = (this.y4 + 0) / 2.0;
		this.y2 = (this.y1 + 0) / 2.0;
		this.y3 = (this.y1 + this.y4) / 2.0;
		this.y5 = (this.h + this.y4) / 2.0;

	}

}
