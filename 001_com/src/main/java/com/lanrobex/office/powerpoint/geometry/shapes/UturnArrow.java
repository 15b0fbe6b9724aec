/*
 * Builds a U-turn arrow: a bar rising from the bottom left, bending over the top with rounded
 * corners, and coming down on the right into an arrowhead. Five adjust values, where 100000 is the
 * full reference length, are pinned in update() and turned into coordinate fields. getPaths,
 * getAdjustHandles and getConnectionSites only read those fields, so update() must run after w and
 * h are set and before any getter; otherwise every derived coordinate is still 0.0. Arc and
 * connection-site angles are in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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

public class UturnArrow extends Geometry {
	private double	adj1	= 25000.0;
	private double	adj2	= 25000.0;
	private double	adj3	= 25000.0;
	private double	adj4	= 43750.0;
	private double	adj5	= 75000.0;
	/**
	 * Limit fields record the pin bounds from the last update() so the drag handles report the
	 * same ranges that update() enforced.
	 */
	private double	maxAdj1;
	private double	maxAdj3;
	private double	th;
	private double	x6;
	private double	maxAdj4;
	private double	bd;
	private double	x4;
	private double	cx;
	private double	x7;
	private double	th2;
	private double	minAdj5;
	private double	y5;
	private double	x8;
	private double	bd2;
	private double	y4;
	private double	x9;
	private double	x3;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	
	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final double ADJ3 = 25000.0;
	public static final double ADJ4 = 43750.0;
	public static final double ADJ5 = 75000.0;
	
	/**
	 * Values are stored as given, even out of range; clamping happens only in update().
	 */
	public UturnArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	public UturnArrow() {
		super();
	}
	
	/**
	 * Keys that are absent or mapped to null keep the field defaults.
	 */
	public UturnArrow(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if(value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if(value != null) {
			adj2 = value;
		}
		value = adjs.get(NAME_ADJ3);
		if(value != null) {
			adj3 = value;
		}
		value = adjs.get(NAME_ADJ4);
		if(value != null) {
			adj4 = value;
		}
		value = adjs.get(NAME_ADJ5);
		if(value != null) {
			adj5 = value;
		}
	}

	/**
	 * @category AdjustHandles
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		
		{
			// Handle positions and ranges come from fields written by update(), so this list is
			// stale until update() has run.
			XYAdjustHandle xyah = new XYAdjustHandle(th, h);
			xyah.setRefX(adj1);
			xyah.setMinX(0);
			xyah.setMaxX(maxAdj1);
			list.add(xyah);
		}
		
		{
			XYAdjustHandle xyah = new XYAdjustHandle(x6, h);
			xyah.setRefX(adj2);
			xyah.setMinX(0);
			xyah.setMaxX(25000.0);
			list.add(xyah);
		}
		
		{
			XYAdjustHandle xyah = new XYAdjustHandle(x6, y4);
			xyah.setRefY(adj3);
			xyah.setMinY(0);
			xyah.setMaxY(maxAdj3);
			list.add(xyah);
		}
		
		{
			XYAdjustHandle xyah = new XYAdjustHandle(bd, 0);
			xyah.setRefX(adj4);
			xyah.setMinX(0);
			xyah.setMaxX(maxAdj4);
			list.add(xyah);
		}
		
		{
			// The lower bound minAdj5 moves with adj1 and adj3; it keeps the head tip low enough
			// that the head base stays below the top bar.
			XYAdjustHandle xyah = new XYAdjustHandle(w, y5);
			xyah.setRefY(adj5);
			xyah.setMinY(minAdj5);
			xyah.setMaxY(100000.0);
			list.add(xyah);
		}
		
		return list;
	}

	/**
	 * @category ConnectionSites
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		
		list.add(new ConnectionSite(90 * 60000.0, x6, y4));
		list.add(new ConnectionSite(90 * 60000.0, x8, y5));
		list.add(new ConnectionSite(0 * 60000.0, w, y4));
		list.add(new ConnectionSite(270 * 60000.0, cx, 0));
		list.add(new ConnectionSite(90 * 60000.0, th2, h));
		
		return list;
	}

	/**
	 * @category TextRectangle
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(
			0,
			0,
			(int) w,
			(int) h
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
			// Traces up the left side, around both outer corners, down to the head, out to its
			// right wing, to the tip (x8, y5), back to the inner wing, then returns through the
			// inner corners of radius bd2.
			path.addCommand(new MoveToCommand(0.0, h));
			path.addCommand(new LineToCommand(0.0, bd));
			// 3 * 60000 * 60.0 is 180 degrees, so this quarter arc starts at the left of its
			// ellipse and sweeps 90 degrees onto the top edge.
			path.addCommand(new ArcToCommand(bd, bd, 3 * 60000 * 60.0, 90 * 60000.0));
			path.addCommand(new LineToCommand(x4, 0.0));
			path.addCommand(new ArcToCommand(bd, bd, 270 * 60000.0, 90 * 60000.0));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x8, y5));
			path.addCommand(new LineToCommand(x6, y4));
			path.addCommand(new LineToCommand(x7, y4));
			path.addCommand(new LineToCommand(x7, x3));
			path.addCommand(new ArcToCommand(bd2, bd2, 0.0, -90 * 60000.0));
			path.addCommand(new LineToCommand(x3, th));
			path.addCommand(new ArcToCommand(bd2, bd2, 270 * 60000.0, -90 * 60000.0));
			path.addCommand(new LineToCommand(th, h));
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
		// a2 = pin(0, adj2, 25000)
		double a2;
		if(adj2 < 0.0) {
			a2 = 0.0;
		}else if(adj2 > 25000.0) {
			a2 = 25000.0;
		}else {
			a2 = adj2;
		}
		
		// The head spans x6..w, which is 2 * aw2, so letting a1 reach twice a2 keeps the bar no
		// wider than the head.
		maxAdj1 = 2.0 * a2 / 1.0;
		
		// a1 = pin(0, adj1, maxAdj1)
		double a1;
		if(adj1 < 0.0) {
			a1 = 0.0;
		}else if(adj1 > maxAdj1) {
			a1 = maxAdj1;
		}else {
			a1 = adj1;
		}
		
		// q2 rescales a1 from the shorter side to the height, so maxAdj3 keeps th + ah at most h.
		// An h of 0 divides by zero here.
		double q2 = Math.min(w, h) * a1 / h;
		double q3 = 100000.0 - q2;
		maxAdj3 = h * q3 / Math.min(w, h);
		
		// a3 = pin(0, adj3, maxAdj3)
		double a3;
		if(adj3 < 0.0) {
			a3 = 0.0;
		}else if(adj3 > maxAdj3) {
			a3 = maxAdj3;
		}else {
			a3 = adj3;
		}
		
		double q1 = a3 + a1;
		// This makes y5 at least th + ah, so y4 = y5 - ah never lies above the bar thickness th.
		minAdj5 = Math.min(w, h) * q1 / h;
		
		// a5 = pin(minAdj5, adj5, 100000)
		double a5;
		if(adj5 < minAdj5) {
			a5 = minAdj5;
		}else if(adj5 > 100000.0) {
			a5 = 100000.0;
		}else {
			a5 = adj5;
		}
		
		th = Math.min(w, h) * a1 / 100000.0;
		double aw2 = Math.min(w, h) * a2 / 100000.0;
		th2 = th / 2.0;
		double dh2 = aw2 - th2;
		y5 = h * a5 / 100000.0;
		double ah = Math.min(w, h) * a3 / 100000.0;
		y4 = y5 - ah;
		x9 = w - dh2;
		double bw = x9 / 2.0;
		// Caps the outer corner radius at half the width up to x9 and at the drop to the head base
		// y4. In the example, bw = 93.75 and y4 = 50, so bs = 50 and bd = 43.75.
		double bs = Math.min(bw, y4);
		maxAdj4 = 100000.0 * bs / Math.min(w, h);
		
		// a4 = pin(0, adj4, maxAdj4)
		double a4;
		if(adj4 < 0.0) {
			a4 = 0.0;
		}else if(adj4 > maxAdj4) {
			a4 = maxAdj4;
		}else {
			a4 = adj4;
		}
		
		bd = Math.min(w, h) * a4 / 100000.0;
		double bd3 = bd - th;
		// The inner radius is the outer radius less the bar thickness, floored at 0 so a thick bar
		// gets a square inner corner. In the example this gives 18.75.
		bd2 = Math.max(bd3, 0.0);
		x3 = th + bd2;
		x8 = w - aw2;
		x6 = x8 - aw2;
		x7 = x6 + dh2;
		x4 = x9 - bd;
		double x5 = x7 - bd2;
		// Midway between the left bar's inner edge th and the right bar's inner edge x7; 93.75 in
		// the example.
		cx = (th + x7)/2;
	}
}
