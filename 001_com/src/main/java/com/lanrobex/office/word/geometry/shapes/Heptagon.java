/*
 * Builds a seven-sided polygon with one vertex at the top centre of the w×h box. update() scales
 * the half-width by hf and the half-height by vf, both per 100000. It places the other six
 * vertices at fixed fractions of those scaled half-sizes. getPaths(), getConnectionSites() and
 * getTextRectangle() read the resulting fields; hf and vf are set only through the constructors
 * and have no handles.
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
 * Heptagon
 * 
 */
public class Heptagon extends Geometry {

	// / Default value for hf
	public static final double HF = 102572.0;
	// / Adjust value name of hf
	public static final String NAME_HF = "hf";
	// / Default value for vf
	public static final double VF = 105210.0;
	// / Adjust value name of vf
	public static final String NAME_VF = "vf";

	// / Value of hf
	private double hf = HF;
	// / Value of vf
	private double vf = VF;

	/**
	 * Vertex x values run from x1 (leftmost) to x6 (rightmost), and the vertex heights from y1
	 * (highest) to y3 (lowest).
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double y1;
	private double y2;
	private double y3;

	/**
	 * The bottom of the text box, placed as far above h as y1 lies below 0.
	 */
	private double ib;

	/**
	 * Constructor
	 * 
	 * @param hf
	 *            Value of hf
	 * @param vf
	 *            Value of vf
	 */
	public Heptagon(double hf, double vf) {
		this();
		this.hf = hf;
		this.vf = vf;
	}

	/**
	 * Constructor
	 */
	public Heptagon() {
	}

	/**
	 * Constructor
	 * 
	 * @param adjs
	 *            A map from adjust name to its value
	 */
	public Heptagon(Map<String, Double> adjs) {
		this();

		Double gadj_hf = adjs.get(NAME_HF);
		if (gadj_hf != null)
			this.hf = gadj_hf;

		Double gadj_vf = adjs.get(NAME_VF);
		if (gadj_vf != null)
			this.vf = gadj_vf;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// One site per vertex, with an angle of 0°, 90°, 180° or 270° depending on which side of
		// the shape the vertex lies on.
		sites.add(new ConnectionSite(0.0, x5, y1));
		sites.add(new ConnectionSite(0.0, x6, y2));
		sites.add(new ConnectionSite(5400000.0, x4, y3));
		sites.add(new ConnectionSite(5400000.0, x3, y3));
		sites.add(new ConnectionSite(10800000.0, x1, y2));
		sites.add(new ConnectionSite(10800000.0, x2, y1));
		sites.add(new ConnectionSite(16200000.0, w / 2, 0));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x2, (int) y1, (int) x5, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Starts at the leftmost vertex and runs over the top to the two bottom vertices before
		// closing.
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(x5, y1));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		double wd2 = w / 2;
		double hd2 = h / 2;
		// shd2 and svc hold the same value: vertex heights are measured from a centre that vf
		// moves down as it enlarges the shape.
		double swd2 = wd2 * hf / 100000.0;
		double shd2 = hd2 * vf / 100000.0;
		double svc = hd2 * vf / 100000.0;
		// Example with w = h = 200 and the defaults: swd2 = 102.572 makes dx1 ≈ 100, so x1 ≈ 0 and
		// x6 ≈ 200; shd2 = 105.21 gives y1 ≈ 39.61 and y3 ≈ 200, so the bottom edge lands on h and
		// ib ≈ 160.39.
		double dx1 = 97493.0 * swd2 / 100000.0;
		double dx2 = 78183.0 * swd2 / 100000.0;
		double dx3 = 43388.0 * swd2 / 100000.0;
		double dy1 = 62349.0 * shd2 / 100000.0;
		double dy2 = 22252.0 * shd2 / 100000.0;
		double dy3 = 90097.0 * shd2 / 100000.0;
		x1 = wd2 + 0.0 - dx1;
		x2 = wd2 + 0.0 - dx2;
		x3 = wd2 + 0.0 - dx3;
		x4 = wd2 + dx3 - 0.0;
		x5 = wd2 + dx2 - 0.0;
		x6 = wd2 + dx1 - 0.0;
		y1 = 0.0 + svc - dy1;
		y2 = svc + dy2 - 0.0;
		y3 = svc + dy3 - 0.0;
		ib = h + 0.0 - y1;
	}

}
