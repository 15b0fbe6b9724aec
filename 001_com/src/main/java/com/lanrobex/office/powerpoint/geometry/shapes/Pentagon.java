/*
 * Computes a five-point outline inside a w by h box, with its width and height scaled by hf and vf
 * in 100000ths. update() derives the vertex fields x1..x4, y1, y2 and the text top it from w, h,
 * hf and vf. getPaths, getConnectionSites and getTextRectangle only read those fields. They
 * therefore show zeros until update() has run, and stale values after w or h change until it runs
 * again.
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

/**
 * 
 * 五边形
 *
 */
public class Pentagon extends Geometry {
	
	/**
	 * Vertex coordinates: x1 and x4 are the side points at height y1, x2 and x3 the base points at
	 * height y2; it is the top of the text area.
	 */
	private double x1, x2, x3, x4;
	private double y1, y2;
	private double it;
	
	public final static String NAME_HF = "hf";
	private double hf = 105146;
	
	public final static String NAME_VF = "vf";
	private double vf = 110557;
	
	public final static double HF = 105146;
	public final static double VF = 110557;
	
	public Pentagon(double hf, double vf){
		this();
		this.hf = hf;
		this.vf = vf;
	}
	
	public Pentagon(){
	}
	
	/**
	 * Keys missing from adjs keep the defaults; adjs itself must be non-null.
	 */
	public Pentagon(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_HF);
		if (value != null){
			this.hf = value;
		}
		Double value2 = adjs.get(NAME_VF);
		if (value2 != null){
			this.vf = value2;
		}
	}
	
	/**
	 * No handles are offered, so hf and vf can only be set through the constructors.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();
		css.add(new ConnectionSite(16200000, w/2, 0));
		css.add(new ConnectionSite(10800000, x1, y1));
		css.add(new ConnectionSite(5400000, x2, y2));
		css.add(new ConnectionSite(5400000, w/2, h));
		css.add(new ConnectionSite(5400000, x3, y2));
		css.add(new ConnectionSite(0, x4, y1));
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)x2, (int)it, (int)x3, (int)y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(w/2, 0));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// The half-width and half-height are stretched by hf and vf, which are 1.05146 and 1.10557
		// with the defaults; svc, the vertical centre, comes out equal to shd2.
		double swd2 = w / 2 * hf / 100000;
		double shd2 = h / 2 * vf / 100000;
		double svc = h / 2 * vf / 100000;
		double dx1 = swd2 * Math.cos(Math.toRadians(18));
		double dx2 = swd2 * Math.cos(Math.toRadians(306));
		double dy1 = shd2 * Math.sin(Math.toRadians(18));	
		double dy2 = shd2 * Math.sin(Math.toRadians(306));
		// Example with w = h = 100000 and the defaults: x1 ≈ 0, x2 ≈ 19098, x3 ≈ 80902, x4 ≈
		// 100000, y1 ≈ 38196, y2 ≈ 100000 and it ≈ 23607, so the side points and the base reach
		// the box edges.
		x1 = w / 2 + 0 - dx1;
		x2 = w / 2 + 0 - dx2;
		x3 = w / 2 + dx2 - 0;
		x4 = w / 2 + dx1 - 0;
		y1 = 0 + svc - dy1;
		y2 = 0 + svc - dy2;
		it = (y1 * dx2) / dx1;
	}
}
