/*
 * Builds a triangle with its base on the bottom edge and its apex on the top edge, positioned by
 * one adjust value. update() clamps the value to [0, 100000] and writes the apex and side
 * midpoints. The path, handle, connection sites and text rectangle read those points, so update()
 * must run before them.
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

public class Triangle extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 50000;

	private double adj = ADJ;

	private double x1, x2, x3;

	public Triangle(double adj) {
		this();
		this.adj = adj;
	}

	public Triangle() {
		super();
	}

	public Triangle(Map<String, Double> adjustValueMap) {
		this();
		Double a = adjustValueMap.get(NAME_ADJ);
		if (a != null) {
			this.adj = a.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(x2, 0);
		handle.setRefX(adj);
		handle.setMinX(0);
		handle.setMaxX(100000);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The sites are the apex, the side midpoints, both base corners and the point below the
		// apex; angles are in 60000ths of a degree.
		list.add(new ConnectionSite(16200000.0, x2, 0));
		list.add(new ConnectionSite(10800000.0, x1, h / 2));
		list.add(new ConnectionSite(5400000.0, 0, h));
		list.add(new ConnectionSite(5400000.0, x2, h));
		list.add(new ConnectionSite(5400000.0, w, h));
		list.add(new ConnectionSite(0, x3, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box covers the lower half between the side midpoints; it is always w/2 wide and
		// slides with the apex.
		return new Rectangle((int) x1, (int) (h / 2), (int) x3, (int) (h));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath m = new CommonPath();
		m.addCommand(new MoveToCommand(0, h));
		m.addCommand(new LineToCommand(x2, 0));
		m.addCommand(new LineToCommand(w, h));
		m.addCommand(new CloseCommand());
		list.add(m);

		return list;
	}

	@Override
	public void update() {
		double a;

		if (adj < 0) {
			a = 0;
		} else if (adj > 100000) {
			a = 100000;
		} else {
			a = adj;
		}

		// x2 is the apex, x1 the left side's midpoint, and x3 = (x2 + w)/2 the right side's. With
		// w=100 and adj 50000 they are 50, 25 and 75; adj 0 puts the apex at (0, 0).
		x1 = (w * (a)) / 200000.0;
		x2 = (w * (a)) / 100000.0;
		x3 = x1 + w / 2 - 0;
	}
}
