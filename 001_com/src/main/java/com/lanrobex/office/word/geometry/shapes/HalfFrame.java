/*
 * Builds an L-shaped frame along the top and left edges of the w×h box, with the inner ends cut
 * parallel to the box diagonal. update() clamps adj2 first and then adj1, because adj1's limit
 * depends on the left arm width. It stores the inner corner coordinates and both limits, which
 * getPaths(), getAdjustHandles() and getConnectionSites() read, so it must run after any change to
 * size or adjust values.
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

/**
 * Half Frame
 * 
 */
public class HalfFrame extends Geometry {
	// / Default value for adj1
	public static final double ADJ1 = 33333.0;
	// / Adjust value name of adj1
	public static final String NAME_ADJ1 = "adj1";

	// / Default value for adj2
	public static final double ADJ2 = 33333.0;
	// / Adjust value name of adj2
	public static final String NAME_ADJ2 = "adj2";

	// / Value of adjust 1
	private double adj1 = ADJ1;
	// / Value of adjust 2
	private double adj2 = ADJ2;

	/**
	 * Current upper limits for adj1 and adj2, recomputed in update() and given to the handles.
	 */
	private double maxAdj1;
	private double maxAdj2;

	// / Inner rectangle X
	private double x1;
	// / Inner rectangle X
	private double x2;
	// / Inner rectangle Y
	private double y1;
	// / Inner rectangle Y
	private double y2;
	
	/**
	 * Midpoints of the two slanted end edges, used as connection points.
	 */
	private double cx1;
	private double cx2;
	private double cy1;
	private double cy2;

	/**
	 * Constructor
	 * 
	 * @param adj1
	 *            Adjust value 1
	 * @param adj2
	 *            Adjust value 2
	 */
	public HalfFrame(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * Constructor
	 */
	public HalfFrame() {
	}

	/**
	 * Constructor
	 * 
	 * @param adjs
	 *            Adjusts (name, value)
	 */
	public HalfFrame(Map<String, Double> adjs) {
		this();

		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;

		Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// This handle is placed on the left edge at height y1.
		XYAdjustHandle handle1 = new XYAdjustHandle(0, y1);
		// adj1 moves along Y between 0 and maxAdj1, matching the clamp in update().
		handle1.setRefY(adj1);
		handle1.setMinY(0);
		handle1.setMaxY(maxAdj1);
		handles.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(x1, 0);
		handle2.setRefX(adj2);
		handle2.setMinX(0);
		handle2.setMaxX(maxAdj2);
		handles.add(handle2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// The sites at 0° and 90° sit on the slanted ends; the other two are the middles of the
		// left and top edges.
		sites.add(new ConnectionSite(0.0, cx2, cy2));
		sites.add(new ConnectionSite(5400000.0, cx1, cy1));
		sites.add(new ConnectionSite(10800000.0, 0, h / 2));
		sites.add(new ConnectionSite(16200000.0, w / 2, 0));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// Runs along the top edge, back in along the slanted end, across to the inner corner (x1,
		// y1), down the inner edge, and out along the other slanted end to the bottom-left corner.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// Bounds adj2 so the left arm width x1 never exceeds w.
		maxAdj2 = 100000.0 * w / Math.min(w, h);
		double a2;
		if (adj2 < 0.0) {
			a2 = 0;
		} else if (adj2 > maxAdj2) {
			a2 = maxAdj2;
		} else {
			a2 = adj2;
		}
		// Example: w = 200 and h = 100 with the defaults give x1 = 33.33.
		this.x1 = Math.min(w, h) * a2 / 100000.0;
		// g1 is the drop of the lower slanted end, so g2 equals y2; bounding y1 by it keeps the
		// top arm from passing the bottom of the left arm. Here g1 = 16.67 and maxAdj1 = 83333.
		double g1 = h * this.x1 / w;
		double g2 = h + 0.0 - g1;
		maxAdj1 = 100000.0 * g2 / Math.min(w, h);
		double a1;
		if (adj1 < 0.0) {
			a1 = 0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}
		this.y1 = Math.min(w, h) * a1 / 100000.0;
		// The slanted ends use the box's h:w slope; here y1 = 33.33 gives x2 = 133.33 and y2 =
		// 83.33.
		double dx2 = this.y1 * w / h;
		this.x2 = w + 0.0 - dx2;
		double dy2 = this.x1 * h / w;
		this.y2 = h + 0.0 - dy2;
		
		cx1 = this.x1 * 1 / 2.0;
		cy1 = (this.y2 + h) / 2.0;
		cx2 = (this.x2 + w) / 2.0;
		cy2 = this.y1 * 1 / 2.0;
	}
}
