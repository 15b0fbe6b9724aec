/*
 * Builds a chevron arrow outline in a w-by-h box from one adjust value that sets how deep the
 * point and the notch are. update turns the inherited w and h and the adjust value into the guide
 * fields. getPaths, getConnectionSites, getAdjustHandles and getTextRectangle only read those
 * fields, so update must run after any size or adjust change and before them, or they see stale or
 * zero values.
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

public class Chevron extends Geometry {
	public static final double ADJ = 50000;

	public static final String NAME_ADJ = "adj";
	/** Guide */
	private double adj = ADJ;

	/**
	 * Largest adj for which x1 reaches the full width w; set by update.
	 */
	private double maxAdj;
	private double x1;
	private double x2;
	private double x3;
	private double il;
	private double ir;

	/*
	 * Constructors --------------------------------------------------------
	 */
	public Chevron() {
	}

	public Chevron(double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * A key absent from the map keeps the default of 50000.
	 */
	public Chevron(Map<String, Double> adjs) {
		this();
		Double v = adjs.get(NAME_ADJ);
		if (v != null) {
			this.adj = v;
		}
	}

	/*
	 * Methods for Shape --------------------------------------------------
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Angles are in 60000ths of a degree, the unit Chord converts: 270, 180 and 90 degrees for
		// the top, notch and bottom sites, and 0 for the tip.
		list.add(new ConnectionSite(16200000.0, x3, 0.0));
		list.add(new ConnectionSite(10800000.0, x1, h / 2.0));
		list.add(new ConnectionSite(5400000.0, x3, h));
		list.add(new ConnectionSite(0.0, w, h / 2.0));

		return list;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahList = new ArrayList<AdjustHandle>();
		// The handle sits where the top edge meets the slanted point, and it moves adj between 0
		// and maxAdj.
		XYAdjustHandle ah = new XYAdjustHandle(x2, 0.0);
		ah.setRefX(adj);
		ah.setMinX(0.0);
		ah.setMaxX(maxAdj);
		ahList.add(ah);
		return ahList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Guide coordinates are truncated to int here.
		return new Rectangle((int) il, 0, (int) ir, (int) h);
	}

	/*
	 * Custom methods --------------------------------------------------
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0, 0.0));// 0,0
		path.addCommand(new LineToCommand(x2, 0.0));
		path.addCommand(new LineToCommand(w, h / 2.0));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new LineToCommand(x1, h / 2.0));
		path.addCommand(new CloseCommand());

		pathList.add(path);
		return pathList;
	}

	@Override
	public void update() {
		// Guides
		maxAdj = w * 100000 / Math.min(w, h);
		// Clamps adj into [0, maxAdj]. Example: w 200, h 100 and adj 50000 give maxAdj 200000, x1
		// 50, x2 150 and x3 75.
		double a = adj < 0 ? 0 : (adj > maxAdj ? maxAdj : adj);

		x1 = Math.min(w, h) * a / 100000.0;
		x2 = 0 + w - x1;

		x3 = 0 + x2 * 1 / 2; 
		
		// text rectangle
		double dX = x2 + 0 - x1;
		// When x2 is not past x1, so the notch and point overlap, the text falls back to the full
		// width.
		if (dX > 0) {
			il = x1;
		} else {
			il = 0;
		}

		if (dX > 0) {
			ir = x2;
		} else {
			ir = w;
		}
	}

}
