/*
 * Computes a closed outline from five adjust values, given in hundred-thousandths, and the
 * inherited width w and height h. update() clamps the values against each other, turns them into
 * coordinates and stores those in fields that getPaths, getAdjustHandles and getConnectionSites
 * only read. So update() must run after any change of size or adjust value, and before those
 * calls. The path climbs the left side, rounds over the top, descends on the right into a
 * triangular point, and returns along an inner edge.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UturnArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;
	public static final double ADJ4 = 43750;
	public static final double ADJ5 = 75000;

	/**
	 * Values are stored unclamped; only update() limits them to their ranges.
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
        adj1 = ADJ1;
        adj2 = ADJ2;
        adj3 = ADJ3;
        adj4 = ADJ4;
        adj5 = ADJ5;
	}
	
	/**
	 * Overrides only the keys that are present with a non-null value, so an empty map gives the
	 * default shape.
	 */
	public UturnArrow(Map<String, Double> adjs) {
		this();
		final Double adj1 = adjs.get(NAME_ADJ1);
		if(adj1 != null) {
			this.adj1 = adj1;
		}
		final Double adj2 = adjs.get(NAME_ADJ2);
		if(adj2 != null) {
			this.adj2 = adj2;
		}
		final Double adj3 = adjs.get(NAME_ADJ3);
		if(adj3 != null) {
			this.adj3 = adj3;
		}
		final Double adj4 = adjs.get(NAME_ADJ4);
		if(adj4 != null) {
			this.adj4 = adj4;
		}
		final Double adj5 = adjs.get(NAME_ADJ5);
		if(adj5 != null) {
			this.adj5 = adj5;
		}
	}

    private double adj1;
    private double adj2;
    private double adj3;
    private double adj4;
    private double adj5;

    private double maxAdj1;
    private double maxAdj4;
    private double maxAdj3;
    private double minAdj5;

    /**
     * Handles sit at coordinates from the last update(). adj2 and adj5 have fixed upper bounds;
     * the other limits come from maxAdj1, maxAdj3, maxAdj4 and minAdj5, which stay zero until
     * update() runs.
     */
    public List<AdjustHandle> getAdjustHandles() {
    	final List<AdjustHandle> result = new ArrayList<AdjustHandle>();
    	XYAdjustHandle xyah;
    	xyah = new XYAdjustHandle((th), h);
        xyah.setRefX(adj1);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj1);
        result.add(xyah);
        xyah = new XYAdjustHandle((x6), h);
        xyah.setRefX(adj2);
        xyah.setMinX(0);
        xyah.setMaxX(25000);
        result.add(xyah);
        xyah = new XYAdjustHandle((x6), y4);
        xyah.setRefY(adj3);
        xyah.setMinY(0);
        xyah.setMaxY(maxAdj3);
        result.add(xyah);
        xyah = new XYAdjustHandle((bd), 0);
        xyah.setRefX(adj4);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj4);
        result.add(xyah);
        xyah = new XYAdjustHandle((w), y5);
        xyah.setRefY(adj5);
        xyah.setMinY(minAdj5);
        xyah.setMaxY(100000);
        result.add(xyah);
        return result;
    }

    /**
     * Angles are degrees times 60000. The sites are the point's left base corner, its tip, its
     * right base corner, the top at cx, and the bottom middle of the left band.
     */
    public List<ConnectionSite> getConnectionSites() {
    	final List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(90*60000, x6, y4));
		result.add(new ConnectionSite(90*60000, x8, y5));
		result.add(new ConnectionSite(0, w, y4));
		result.add(new ConnectionSite(270*60000, cx, 0));
		result.add(new ConnectionSite(90*60000, th2, h));
		return result;
    }

    @Override
    public Rectangle getTextRectangle() {
		final Rectangle rt = new Rectangle(
				0,
				0,
				(int) w,
				(int) h
		);
		return rt;
    }

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> result = new ArrayList<CommonPath>();
		{
			final CommonPath path = new CommonPath();
			// Outer edge: up from (0,h), round the top-left corner with radius bd, across to x4,
			// then round down to (x9,y4). The inner corners later use the smaller radius bd2.
			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(0, bd));
			path.addCommand(new ArcToCommand(bd, bd, 180*60000, 90*60000));
			path.addCommand(new LineToCommand(x4, 0));
			path.addCommand(new ArcToCommand(bd, bd, 270*60000, 90*60000));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x8, y5));
			path.addCommand(new LineToCommand(x6, y4));
			path.addCommand(new LineToCommand(x7, y4));
			path.addCommand(new LineToCommand(x7, x3));
			path.addCommand(new ArcToCommand(bd2, bd2, 0, -90*60000));
			path.addCommand(new LineToCommand(x3, th));
			path.addCommand(new ArcToCommand(bd2, bd2, 270*60000, -90*60000));
			path.addCommand(new LineToCommand(th, h));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	private double th;
	private double th2;
	private double x6;
	private double x7;
	private double y4;
	private double x8;
	private double x9;
	private double y5;
	private double cx;
	private double x4;
	private double bd;
	private double x3;
	private double bd2;

	@Override
	public void update() {
		// Later bounds depend on earlier clamped values. With the defaults, w=200 and h=100:
		// a2=25000, maxAdj1=50000, a1=25000, q2=25000, q3=75000, maxAdj3=75000, a3=25000,
		// minAdj5=50000, a5=75000. A zero w or h makes these divisions non-finite.
		final double	a2 = adj2 < 0 ? 0 : adj2 > 25000 ? 25000 : adj2;
		maxAdj1 = (2*a2)/1.0;
		
		final double a1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;
		final double q2 = (a1*Math.min(w,h))/h;
		
		final double q3 = 100000 - q2;
		
		maxAdj3 = (q3*h)/Math.min(w,h);
		
		final double a3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;
		
		final double q1 = a3+a1-0;
		
		// minAdj5 keeps y5 at least th plus ah, so the point's base y4 never rises above the band
		// thickness th.
		minAdj5 = (q1*Math.min(w,h))/h;
		
		final double a5 = adj5 < minAdj5 ? minAdj5 : adj5 > 100000 ? 100000 : adj5;
		
		// Example continued: th=25, aw2=25, dh2=12.5, ah=25, y5=75, y4=50, x9=187.5.
		th = (a1 * Math.min(w, h)) / 100000.0;
		final double aw2 = (a2 * Math.min(w, h)) / 100000.0;
		th2 = (th*1)/2;
		final double dh2 = 0+aw2-th2;
		
		final double ah = (a3 * Math.min(w, h)) / 100000.0;
		
		y5 = (a5 * h) / 100000.0;
		
		y4 = y5 + 0 - ah;
		
		x9 = w+0-dh2;
		final double bw = (x9*1)/2;
		// The corner radius bd may not exceed half the span to x9 or the height y4. In the example
		// bs=50, maxAdj4=50000, a4=43750 and bd=43.75, while bd2=bd-th=18.75, floored at zero.
		final double bs = Math.min(bw, y4);
		
		maxAdj4 = (bs * 100000.0) / Math.min(w, h);
				
		final double a4 = adj4 < 0 ? 0 : adj4 > maxAdj4 ? maxAdj4 : adj4;
		bd = (a4 * Math.min(w, h)) / 100000.0;
		final double bd3 = bd+0-th;
		bd2 = Math.max(bd3, 0);
		x3 = th+bd2-0;
		
		// The tip x8 lies aw2 left of w, and x6 lies another aw2 further left: x8=175, x6=150,
		// x7=162.5, x4=143.75, cx=93.75.
		x8 = w+0-aw2;
		x6 = x8+0-aw2;
		x7 = x6+dh2-0;
		x4 = x9+0-bd;
		final double x5 = x7+0-bd2;
		cx = (th+x7)/2.0;
	}
}
