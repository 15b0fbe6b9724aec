/*
 * Builds a wave band: the top and bottom edges are parallel cubic curves joined by straight sides.
 * adj1 sets the wave amplitude as a fraction of the height, and adj2 skews the band sideways.
 * update() pins both values and computes every point into fields. The handle, site, text and path
 * methods only read those fields, so update() must run after w and h are set and before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Wave extends Geometry {
	private double	adj1	= 12500.0;
	private double	adj2	= 0.0;
	private double	x8;
	private double	y1;
	private double	y2;
	private double	x3;
	private double	y3;
	private double	x9;
	private double	x10;
	private double	xAdj;
	private double	x6;
	private double	xAdj2;
	private double	y4;
	private double	y5;
	private double	x1;
	private double	x7;
	private double	x4;
	private double	x2;
	private double	x5;
	private double	y6;
	private double	il;
	private double	ir;
	private double	it;
	private double	ib;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	
	public static final double ADJ1 = 12500.0;
	public static final double ADJ2 = 0.0;
	
	public Wave(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Wave() {
		super();
	}
	
	/**
	 * Keys that are absent or mapped to null keep the defaults.
	 */
	public Wave(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if(value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if(value != null) {
			adj2 = value;
		}
	}

	/**
	 * @category AdjustHandles
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		
		{
			XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
			xyah.setRefY(adj1);
			xyah.setMinY(0.0);
			xyah.setMaxY(20000.0);
			list.add(xyah);
		}
		
		{
			// Bottom-edge handle for adj2, anchored at xAdj, which moves by the same offset dx1
			// the pin range allows.
			XYAdjustHandle xyah = new XYAdjustHandle(xAdj, h);
			xyah.setRefX(adj2);
			xyah.setMinX(-10000.0);
			xyah.setMaxX(10000.0);
			list.add(xyah);
		}
		
		return list;
	}

	/**
	 * @category ConnectionSites
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		
		// Top and bottom sites sit at half width shifted by -dx1 and +dx1 respectively; side sites
		// are inset by x1 = |dx1|.
		list.add(new ConnectionSite(90 * 60000.0, xAdj2, y1));
		list.add(new ConnectionSite(180.0 * 60000.0, x1, h/2));
		list.add(new ConnectionSite(270 * 60000.0, xAdj, y4));
		list.add(new ConnectionSite(0 * 60000.0, x9, h/2));
		
		return list;
	}

	/**
	 * @category TextRectangle
	 */
	@Override
	public Rectangle getTextRectangle() {
		// Text box inset by the skew on the sides and by twice the amplitude on top and bottom,
		// truncated to ints.
		return new Rectangle(
			(int) il,
			(int) it,
			(int) ir,
			(int) ib
		);
	}

	/**
	 * @category Path
	 * @return 一组{@link CommonPath}
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		
		{
			CommonPath path = new CommonPath();
			
			// Top curve runs from (x2, y1) to (x5, y1); the bottom curve runs back from (x10, y4)
			// to (x6, y4).
			path.addCommand(new MoveToCommand(x2, y1));
			path.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
			path.addCommand(new LineToCommand(x10, y4));
			path.addCommand(new CubicBezToCommand(x8, y6, x7, y5, x6, y4));
			path.addCommand(new CloseCommand());
			
			result.add(path);
		}
		
		return result;
	}

	/**
	 * @category Formulas
	 */
	@Override
	public void update() {
		// a1 = pin(0, adj1, 20000)
		double a1;
		if(adj1 < 0.0) {
			a1 = 0.0;
		}else if(adj1 > 20000.0) {
			a1 = 20000.0;
		}else {
			a1 = adj1;
		}
		
		// a2 = pin(-10000, adj2, 10000)
		double a2;
		if(adj2 < -10000.0) {
			a2 = -10000.0;
		}else if(adj2 > 10000.0) {
			a2 = 10000.0;
		}else {
			a2 = adj2;
		}
		
		// With w = h = 100, adj1 12500 and adj2 5000: y1 = 12.5, dy2 ≈ 41.67, y2 ≈ -29.17, y3 ≈
		// 54.17, y4 = 87.5. Control points therefore lie outside the box.
		y1 = h * a1 / 100000.0;
		double dy2 = y1 * 10.0 / 3.0;
		y2 = y1 - dy2;
		y3 = y1 + dy2;
		y4 = h - y1;
		y5 = y4 - dy2;
		y6 = y4 + dy2;
		
		// Continuing the example: dx1 = 5 and of2 = 10, so the top runs 0..90 and the bottom
		// 10..100. With adj2 = -5000, of2 = -10 instead, so the top runs 10..100 and the bottom
		// 0..90.
		double dx1 = w * a2 / 100000.0;
		double of2 = w * a2 / 50000.0;
		x1 = Math.abs(dx1);
		
		// negative offset shifts the left end, positive the right end
		double dx2 = of2 > 0.0 ? 0.0 : of2;
		x2 = 0.0 - dx2;
		double dx5 = of2 > 0.0 ? of2 : 0.0;
		x5 = w - dx5;
		
		double dx3 = (x5 + dx2) / 3.0;
		x3 = x2 + dx3;
		x4 = (x3 + x5) / 2.0;
		x6 = dx5;
		x10 = w + dx2;
		x7 = x6 + dx3;
		x8 = (x7 + x10) / 2.0;
		x9 = w - x1;
		xAdj = w / 2.0 + dx1;
		xAdj2 = w / 2.0 - dx1;
		
		// The text box takes the inner of the two shifted ends on each side; the example gives il
		// = 10, ir = 90, it = 25, ib = 75.
		il = Math.max(x2, x6);
		ir = Math.min(x5, x10);
		it = h * a1 / 50000.0;
		ib = h - it;
	}
}
