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

/**
 * Left-right arrow callout: a central box from x2 to x3 with a horizontal arrow on each side. The
 * fields x1..x4 and y1..y4 start at zero and are only filled by update(), so update() must run
 * after w and h are set and before the paths, handles or text rectangle are read.
 */
public class LeftRightArrowCallout extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;
	public static final double ADJ4 = 48123;
	/**
	 * y坐标adj值
	 */
	private double adj1 = ADJ1;
	/**
	 * y坐标adj值
	 */
	private double adj2 = ADJ2;
	/**
	 * x坐标adj值
	 */
	private double adj3 = ADJ3;
	/**
	 * x坐标adj值
	 */
	private double adj4 = ADJ4;
	
	
	/**
	 * Derived corner coordinates: x1 and x4 are where the arrowheads meet the shafts, x2 and x3
	 * are the box edges, y1/y4 are the arrowhead extent and y2/y3 are the shaft edges.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	
	/**
	 * Upper clamps for each adj, recomputed by update() because they depend on the current size
	 * and the other adj values.
	 */
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;
	
	public LeftRightArrowCallout(double adj1, double adj2, double adj3, double adj4){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;

	}
	
	public LeftRightArrowCallout() {
	}
	
	/**
	 * Keys that are absent or map to null keep their defaults, so a partial map is accepted; a
	 * null map throws NullPointerException.
	 */
	public LeftRightArrowCallout(Map<String, Double> adjs){
		this();
		Double adj1Value = adjs.get("adj1");
		if(adj1Value != null)
			this.adj1 = adj1Value;
		Double adj2Value = adjs.get("adj2");
		if(adj2Value != null)
			this.adj2 = adj2Value;
		Double adj3Value = adjs.get("adj3");
		if(adj3Value != null)
			this.adj3 = adj3Value;
		Double adj4Value = adjs.get("adj4");
		if(adj4Value != null)
			this.adj4 = adj4Value;

	}
	
	/**
	 * Handles report the raw adj values as references, not the clamped ones, and take their bounds
	 * from the maxAdj fields of the last update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(x1, y2);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(maxAdj1);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(0, y1);
		xyah1.setRefY(adj2);
		xyah1.setMinY(0);
		xyah1.setMaxY(maxAdj2);
		handles.add(xyah1);
		XYAdjustHandle xyah2 = new XYAdjustHandle(x1, 0);
		xyah2.setRefX(adj3);
		xyah2.setMinX(0);
		xyah2.setMaxX(maxAdj3);
		handles.add(xyah2);
		XYAdjustHandle xyah3 = new XYAdjustHandle(x2, h);
		xyah3.setRefX(adj4);
		xyah3.setMinX(0);
		xyah3.setMaxX(maxAdj4);
		handles.add(xyah3);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Midpoints of the top, left, bottom and right sides, with angles in 60000ths of a degree
		// (16200000 is 270 degrees).
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text spans the full height between the box edges; the coordinates are truncated to int.
		return new Rectangle((int) x2, 0, (int) x3, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Traces the outline from the left arrow tip along the top half to the right tip, then
		// back along the bottom half, which mirrors the top around h/2.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
	@Override
	public void update() {
		// Each adj is clamped in dependency order: a2 bounds a1, and a3 bounds a4. For w=200,
		// h=100 and the defaults: a2=25000, a1=25000, a3=25000 (max 100000), q2=25000,
		// maxAdj4=75000, a4=48123.
		maxAdj2 = 50000 * h / Math.min(w, h);
		double a2 = adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2);
		maxAdj1 = 2 * a2 / 1;	
		double a1 = adj1 < 0 ? 0 : (adj1 > maxAdj1 ? maxAdj1 : adj1);	
		maxAdj3 = 50000 * w / Math.min(w, h);
		double a3 = adj3 < 0 ? 0 : (adj3 > maxAdj3 ? maxAdj3: adj3);
		double q2 = (Math.min(w,h) * a3) / (w/2);
		maxAdj4 = 100000 - q2;
		double a4 = adj4 < 0 ? 0 : (adj4 > maxAdj4 ? maxAdj4 : adj4);
		 // Same case: dy1=25, dy2=12.5, giving y1=25, y2=37.5, y3=62.5, y4=75; x1=25, x4=175;
		 // dx2≈48.12, giving x2≈51.88, x3≈148.12.
		 double dy1 = Math.min(w,h) * a2 / 100000; 
         double dy2 = Math.min(w,h) * a1 / 200000; 
         y1 = 0 + h/2 - dy1; 
         y2 = 0 + h/2 - dy2; 
         y3 = 0 + h/2 + dy2  - 0; 
         y4 = 0 + h/2 + dy1  - 0;
         x1 = Math.min(w,h) * a3 / 100000; 
         x4 = 0 + w - x1; 
         // a4 scales with the full width, while a3 scales with min(w,h).
         double dx2 = w * a4 / 200000; 
         x2 = 0 + w/2 - dx2; 
         x3 = 0 + w/2 + dx2 - 0;
	}
}
