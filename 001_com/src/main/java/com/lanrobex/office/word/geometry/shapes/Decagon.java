/*
 * Builds a ten-sided polygon centred in the w by h box. update() spreads the vertices horizontally
 * by the cosines of 36 and 72 degrees times w/2 and vertically by the sines of those angles times
 * h/2, scaled by vf/100000. It stores them in fields that getConnectionSites, getTextRectangle and
 * getPaths read, so it has to run first.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 十边形
 */
public class Decagon extends Geometry {

	/**
	 * 顶点到中心y轴的距离比上界线与中心y轴的距离
	 */
	public static final String NAME_VF = "vf";

	/**
	 * 默认值105146
	 */
	public static final double VF = 105146;

	/**
	 * adjustment值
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
		Double value;
		value = adjs.get(NAME_VF);
		if (value != null)
			this.vf = value;
	}

	/**
	 * vf has no handle, so the list is empty.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connSites = new ArrayList<ConnectionSite>();

		connSites.add(new ConnectionSite(0, x4, y2));
		connSites.add(new ConnectionSite(0, w, h / 2D));
		connSites.add(new ConnectionSite(0, x4, y3));
		connSites.add(new ConnectionSite(5400000, x3, y4));
		connSites.add(new ConnectionSite(5400000, x2, y4));
		connSites.add(new ConnectionSite(5400000 * 2, x1, y3));
		connSites.add(new ConnectionSite(5400000 * 2, 0, h / 2D));
		connSites.add(new ConnectionSite(5400000 * 2, x1, y2));
		connSites.add(new ConnectionSite(5400000 * 3, x2, y1));
		connSites.add(new ConnectionSite(5400000 * 3, x3, y1));

		return connSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text is bounded by x1, y2, x4 and y3, taken from the side vertices and truncated to int.
		return new Rectangle((int) x1, (int) y2, (int) x4, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();

		p1.addCommand(new MoveToCommand(0, h / 2D));
		p1.addCommand(new LineToCommand(x1, y2));
		p1.addCommand(new LineToCommand(x2, y1));
		p1.addCommand(new LineToCommand(x3, y1));
		p1.addCommand(new LineToCommand(x4, y2));
		p1.addCommand(new LineToCommand(w, h / 2D));
		p1.addCommand(new LineToCommand(x4, y3));
		p1.addCommand(new LineToCommand(x3, y4));
		p1.addCommand(new LineToCommand(x2, y4));
		p1.addCommand(new LineToCommand(x1, y3));
		p1.addCommand(new CloseCommand());

		paths.add(p1);

		return paths;
	}

	@Override
	public void update() {
		// With w = h = 200 and vf = 100000, shd2 = 100, giving x1 ≈ 19.1, x2 ≈ 69.1, x3 ≈ 130.9,
		// x4 ≈ 180.9, y1 ≈ 4.9, y2 ≈ 41.2, y3 ≈ 158.8 and y4 ≈ 195.1.
		double shd2 = (h / 2D) * vf / 100000;
		double dx1 = w / 2D * Math.cos(Math.toRadians(36));
		double dx2 = w / 2D * Math.cos(Math.toRadians(72));
		x1 = (w / 2D - 0 - dx1);
		x2 = (w / 2D - 0 - dx2);
		x3 = (w / 2D + dx2 - 0);
		x4 = (w / 2D + dx1 - 0);

		// vf is not clamped. At the default 105146, dy1 = shd2·sin 72° comes to about h/2, so y1
		// is about 0 and y4 is about h; larger values put those points outside the box.
		double dy1 = shd2 * (Math.sin(Math.toRadians(72)));
		double dy2 = shd2 * (Math.sin(Math.toRadians(36)));
		y1 = (h / 2D - 0 - dy1);
		y2 = (h / 2D - 0 - dy2);
		y3 = (h / 2D + dy2 - 0);
		y4 = (h / 2D + dy1 - 0);

	}
}
