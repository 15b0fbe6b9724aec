/*
 * Describes a chord shape: the part of an ellipse filling the w-by-h box that is cut off by a
 * straight line between two edge points, chosen by two angle adjust values in 60000ths of a
 * degree. update clamps the angles and finds the two edge points, their midpoint, the sweep and
 * the text box. It stores these in fields that getPaths, getConnectionSites, getAdjustHandles and
 * getTextRectangle read, so it must run after any size or angle change and before those calls.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Chord extends Geometry {
	public static final double ADJ1 = 2700000.0;
	public static final double ADJ2 = 1.62000e+07;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	/** Guide */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double stAng;
	private double enAng;
	private double swAng;
	private double midAng;
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double il;
	private double it;
	private double ib;
	private double ir;

	/*
	 * Constructors --------------------------------------------------------
	 */
	public Chord() {
	}

	public Chord(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * Each absent key keeps its default of 45 or 270 degrees.
	 */
	public Chord(Map<String, Double> adjs) {
		this();
		Double v = adjs.get(NAME_ADJ1);
		if (v != null) {
			this.adj1 = v;
		}

		Double v2 = adjs.get(NAME_ADJ2);
		if (v2 != null) {
			this.adj2 = v2;
		}
	}

	/*
	 * Methods for Shape --------------------------------------------------
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(stAng, x1, y1));
		list.add(new ConnectionSite(enAng, x2, y2));
		// The third site sits at the midpoint of the straight cut.
		list.add(new ConnectionSite(midAng, x3, y3));
		return list;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahList = new ArrayList<AdjustHandle>();
		// Each polar handle starts at one end of the cut and moves its angle within one turn, from
		// 0 to 21599999.
		PolarAdjustHandle ah = new PolarAdjustHandle(x1, y1);
		ah.setRefAngle(adj1);
		ah.setMinAngle(0.0);
		ah.setMaxAngle(21599999.0);
		ahList.add(ah);
		PolarAdjustHandle ah2 = new PolarAdjustHandle(x2, y2);
		ah2.setRefAngle(adj2);
		ah2.setMinAngle(0.0);
		ah2.setMaxAngle(21599999.0);
		ahList.add(ah2);
		return ahList;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	/*
	 * Custom methods --------------------------------------------------
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		// The arc runs from the start point around the ellipse by swAng, and the close then draws
		// the straight cut back to the start.
		path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stAng, swAng));
		path.addCommand(new CloseCommand());

		pathList.add(path);
		return pathList;
	}

	@Override
	public void update() {
		// Guides
		stAng = (adj1 < 0 ? 0 : (adj1 > 21599999.0 ? 21599999.0
				: adj1));
		enAng = (adj2 < 0 ? 0 : (adj2 > 21599999.0 ? 21599999.0
				: adj2));

		// A difference that is not positive wraps by a full turn of 21600000, so equal angles give
		// a full sweep. Example with the defaults: 16200000 - 2700000 = 13500000, which is kept.
		double sw1 = enAng + 0 - stAng;
		double sw2 = 0 + 216e5 + sw1 - 0;
		swAng = sw1 > 0 ? sw1 : sw2;

		// Calculate position
		double wt1 = w / 2.0 * Math.sin(Math.toRadians(stAng / 60000));
		double ht1 = h / 2.0 * Math.cos(Math.toRadians(stAng / 60000));
		double dx1 = w / 2.0 * Math.cos(Math.atan2(wt1, ht1));
		double dy1 = h / 2.0 * Math.sin(Math.atan2(wt1, ht1));

		double wt2 = w / 2.0 * Math.sin(Math.toRadians(enAng / 60000));
		double ht2 = h / 2.0 * Math.cos(Math.toRadians(enAng / 60000));
		double dx2 = w / 2.0 * Math.cos(Math.atan2(wt2, ht2));
		double dy2 = h / 2.0 * Math.sin(Math.atan2(wt2, ht2));
		x1 = (w / 2.0 + dx1) - 0;
		y1 = (h / 2.0 + dy1) - 0;
		x2 = (w / 2.0 + dx2) - 0;
		y2 = (h / 2.0 + dy2) - 0;
		x3 = (x1 + x2) / 2.0;
		y3 = (y1 + y2) / 2.0;

		double midAng0 = swAng * 1 / 2;
		// This is half the sweep past the start, turned back 180 degrees. With the defaults,
		// 2700000 + 6750000 - 10800000 = -1350000, which is not wrapped into range.
		midAng = stAng + midAng0 - 10800000.0;

		// Position of text
		double idx = w / 2.0 * Math.cos(Math.toRadians(45.0));
		double idy = h / 2.0 * Math.sin(Math.toRadians(45.0));
		il = (w / 2.0 + 0) - idx;
		ir = (w / 2.0 + idx) - 0;
		it = (h / 2.0 + 0) - idy;
		ib = (h / 2.0 + idy) - 0;
	}

}
