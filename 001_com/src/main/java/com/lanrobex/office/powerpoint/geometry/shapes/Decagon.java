/*
 * Builds a ten-sided polygon in the w by h box, with its vertical reach scaled by vf. update()
 * places four x levels and four y levels from cosines and sines of 36 and 72 degrees. getPaths
 * joins them clockwise from the left middle point, and the connection sites and text box reuse the
 * same fields, so update() must run before any of them is read. No handles are offered, so vf is
 * set only through a constructor.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Decagon extends Geometry {

	public static final double VF = 105146.0;
	public static final String NAME_VF = "vf";

	/**
	 * Vertical scale in 100000ths of half the height; it is not clamped. The default 105146 puts
	 * the top and bottom vertices on y=0 and y=h, because 1.05146 times sin 72 is about 1.
	 */
	private double vf = VF;

	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	public Decagon(double vf) {
		this();
		this.vf = vf;
	}

	public Decagon() {
	}
	
	public Decagon(Map<String, Double> adjs) {
		this();
		Double adj = adjs.get(NAME_VF);
		if (adj != null) {
			this.vf = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, x4, y2));
		list.add(new ConnectionSite(0, w, h / 2.0));
		list.add(new ConnectionSite(0, x4, y3));
		list.add(new ConnectionSite(5400000, x3, y4));
		list.add(new ConnectionSite(5400000, x2, y4));
		list.add(new ConnectionSite(10800000, x1, y3));
		list.add(new ConnectionSite(10800000, 0, h / 2.0));
		list.add(new ConnectionSite(10800000, x1, y2));
		list.add(new ConnectionSite(16200000, x2, y1));
		list.add(new ConnectionSite(16200000, x3, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y2, (int) x4, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(0, h / 2.0));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new LineToCommand(x2, y1));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new LineToCommand(x4, y2));
			path.addCommand(new LineToCommand(w, h / 2.0));
			path.addCommand(new LineToCommand(x4, y3));
			path.addCommand(new LineToCommand(x3, y4));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(x1, y3));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		// Example w=h=200: dx1≈80.90 and dx2≈30.90, so x1≈19.10, x2≈69.10, x3≈130.90, x4≈180.90.
		double hd2 = h / 2.0;
		double shd2 = hd2 * vf / 100000;
		double dx1 = w / 2.0 * Math.cos(Math.toRadians(36));
		double dx2 = w / 2.0 * Math.cos(Math.toRadians(72));
		x1 = w / 2.0 + 0 - dx1;
		x2 = w / 2.0 + 0 - dx2;
		x3 = w / 2.0 + dx2 - 0;
		x4 = w / 2.0 + dx1 - 0;
		// dx1 and dx2 are reused as vertical offsets. With shd2=105.146 this gives y1≈0, y2≈38.20,
		// y3≈161.80, y4≈200.
		dx1 = shd2 * Math.sin(Math.toRadians(72));
		dx2 = shd2 * Math.sin(Math.toRadians(36));
		y1 = h / 2.0 + 0 - dx1;
		y2 = h / 2.0 + 0 - dx2;
		y3 = h / 2.0 + dx2 - 0;
		y4 = h / 2.0 + dx1 - 0;
	}
}
