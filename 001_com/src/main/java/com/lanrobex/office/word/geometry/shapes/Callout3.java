/*
 * Draws a callout as a filled rectangle plus a leader line with three segments, placed by eight
 * adjustment values. The constructors set the values, and update() scales each x/y pair against
 * the inherited w and h into four leader points. getPaths() and getAdjustHandles() read only those
 * computed points, so update() must follow any change to size or values; before its first call
 * every point is (0, 0). Connection sites and the text box depend only on w and h.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Callout3 extends Geometry {

	/**
	 * Four leader points filled in by update(); they keep their old values until it runs again.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	/** adj1 = 18750d.
	 * 
	 */
    public static final double ADJ1 = 18750d;
    /** adj2 = -8333d.
	 * 
	 */
    public static final double ADJ2 = -8333d;
    /** adj3 = 18750d.
	 * 
	 */
    public static final double ADJ3 = 18750d;
    /** adj4 = -16667d.
	 * 
	 */
    public static final double ADJ4 = -16667d;
    /** adj5 = 100000d.
	 * 
	 */
    public static final double ADJ5 = 100000d;
    /** adj6 = -16667d.
	 * 
	 */
    public static final double ADJ6 = -16667d;
    /** adj7 = 112963d.
	 * 
	 */
    public static final double ADJ7 = 112963d;
    /** adj8 = -8333d.
	 * 
	 */
    public static final double ADJ8 = -8333d;
    /**
     * Keys read by the Map constructor; each names one adjN field, and an absent key keeps that
     * field's default.
     */
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final String NAME_ADJ5 = "adj5";
    public static final String NAME_ADJ6 = "adj6";
    public static final String NAME_ADJ7 = "adj7";
    public static final String NAME_ADJ8 = "adj8";
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    private double adj5 = ADJ5;
    private double adj6 = ADJ6;
    private double adj7 = ADJ7;
    private double adj8 = ADJ8;
    
	/**
	 * adjustment parameters.
	 * 
	 * @param adj1
	 *            adj1
	 * @param adj2
	 *            adj2
	 * @param adj3
	 *            adj3
	 * @param adj4
	 *            adj4
	 * @param adj5
	 *            adj5
	 * @param adj6
	 *            adj6
	 * @param adj7
	 *            adj7
	 * @param adj8
	 *            adj8
	 */
	public Callout3(double adj1, double adj2, double adj3, double adj4,
			double adj5, double adj6, double adj7, double adj8) {
		this();
		
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
		this.adj7 = adj7;
		this.adj8 = adj8;
	}
	
	public Callout3() {
	}
	
	/**
	 * Same lookup for all eight keys: null entries and missing keys keep the defaults, unknown
	 * keys are ignored, and a null map throws NullPointerException.
	 */
	public Callout3(Map<String, Double> adjs) {
		this();
		Double val = adjs.get(NAME_ADJ1);
		if (val != null)
			adj1 = val;
		val = adjs.get(NAME_ADJ2);
		if (val != null)
			adj2 = val;
		val = adjs.get(NAME_ADJ3);
		if (val != null)
			adj3 = val;
		val = adjs.get(NAME_ADJ4);
		if (val != null)
			adj4 = val;
		val = adjs.get(NAME_ADJ5);
		if (val != null)
			adj5 = val;
		val = adjs.get(NAME_ADJ6);
		if (val != null)
			adj6 = val;
		val = adjs.get(NAME_ADJ7);
		if (val != null)
			adj7 = val;
		val = adjs.get(NAME_ADJ8);
		if (val != null)
			adj8 = val;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new java.util.ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;
		
		// One handle per leader point, in the same order as the path, each with ±2147483647 bounds
		// on both axes. The x reference is the value update() multiplies by w (adj2, adj4, adj6,
		// adj8) and the y reference is the one multiplied by h.
		xyah = new XYAdjustHandle(x1, y1);
		xyah.setRefX(adj2);
		xyah.setMinX(-2147483647d);
		xyah.setMaxX(2147483647d);
		xyah.setRefY(adj1);
		xyah.setMinY(-2147483647d);
		xyah.setMaxY(2147483647d);
		handles.add(xyah);
		xyah = new XYAdjustHandle(x2, y2);
		xyah.setRefX(adj4);
		xyah.setMinX(-2147483647d);
		xyah.setMaxX(2147483647d);
		xyah.setRefY(adj3);
		xyah.setMinY(-2147483647d);
		xyah.setMaxY(2147483647d);
		handles.add(xyah);
		xyah = new XYAdjustHandle(x3, y3);
		xyah.setRefX(adj6);
		xyah.setMinX(-2147483647d);
		xyah.setMaxX(2147483647d);
		xyah.setRefY(adj5);
		xyah.setMinY(-2147483647d);
		xyah.setMaxY(2147483647d);
		handles.add(xyah);
		xyah = new XYAdjustHandle(x4, y4);
		xyah.setRefX(adj8);
		xyah.setMinX(-2147483647d);
		xyah.setMaxX(2147483647d);
		xyah.setRefY(adj7);
		xyah.setMinY(-2147483647d);
		xyah.setMaxY(2147483647d);
		handles.add(xyah);
		
		return handles;
	}


	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new java.util.ArrayList<ConnectionSite>();
		
		// Middle of the right, bottom, left and top edges, the same four sites the two-point
		// callout uses.
		sites.add(new ConnectionSite(0d, w, h/2d));
		sites.add(new ConnectionSite(5400000d, w/2d, h));
		sites.add(new ConnectionSite(10800000d, 0d, h/2d));
		sites.add(new ConnectionSite(16200000d, w/2d, 0d));
		
		return sites;
	}


	@Override
	public Rectangle getTextRectangle() {
		// Whole-box text area; the (int) casts drop any fraction of w and h.
		return new Rectangle(0, 0, (int)w, (int)h);
	}


	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new java.util.ArrayList<CommonPath>();

		// Background path: the closed rectangle, filled but not stroked.
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);

		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// Leader path: fill off, a move to the first point, then one line to each of the next
		// three.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);

		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x4, y4));
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// Scales each value as a fraction of 100000. With h = 900 and w = 1200 the defaults give
		// y3 = 900 exactly (adj5 is 100000) and y4 ≈ 1016.7 below the box, while x1 and x4 ≈ -100
		// and x2 and x3 ≈ -200 lie left of it.
		y1 = h*adj1/100000d;
		x1 = w*adj2/100000d;
		y2 = h*adj3/100000d;
		x2 = w*adj4/100000d;
		y3 = h*adj5/100000d;
		x3 = w*adj6/100000d;
		y4 = h*adj7/100000d;
		x4 = w*adj8/100000d;
	}

}
