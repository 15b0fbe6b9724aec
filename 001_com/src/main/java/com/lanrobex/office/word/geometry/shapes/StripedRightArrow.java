/*
 * Builds a right-pointing arrow with two thin stripes at its tail inside the inherited w by h box.
 * adj1 sets the body thickness and adj2 the head length. update clamps both, computes maxAdj2 and
 * caches the body, head and text coordinates. getPaths, getTextRectangle, getAdjustHandles and
 * getConnectionSites only read these, so update must run first and after each change. Both stripes
 * and the arrow are subpaths of one CommonPath, each closed separately.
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

public class StripedRightArrow extends Geometry {

	public StripedRightArrow() {
	}

	/**
	 * Body thickness as a fraction of h in 1/100000 units: the half-thickness is h·adj1/200000, so
	 * 100000 fills the full height. It is clamped to 0..100000.
	 */
	private double adj1=50000;

	/**
	 * Head length in 1/100000 of the shorter side, clamped to 0..maxAdj2.
	 */
	private double adj2=50000;

	/**
	 * Upper limit for adj2, set in update and also read by getAdjustHandles; it is zero until
	 * update runs.
	 */
	private double maxAdj2;

	private double x4;

	private double x5;

	private double x6;

	private double y1;

	private double y2;

	/**
	 * Constructor with arguments.
	 */
	public StripedRightArrow(double adj1Value, double adj2Value) {
		this();
		adj1 = adj1Value;
		adj2 = adj2Value;
	}

	public StripedRightArrow(Map<String, Double> values) {
		this();
		Double value;
		value = values.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = values.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle adjustHandle;
		// The first handle moves vertically along the left edge for adj1; the second moves
		// horizontally along the top for adj2, bounded by maxAdj2.
		adjustHandle = new XYAdjustHandle(0, y1);
		adjustHandle.setRefY(adj1);
		adjustHandle.setMinY(0);
		adjustHandle.setMaxY(100000);
		adjustHandles.add(adjustHandle);
		adjustHandle = new XYAdjustHandle(x5, 0);
		adjustHandle.setRefX(adj2);
		adjustHandle.setMinX(0);
		adjustHandle.setMaxX(maxAdj2);
		adjustHandles.add(adjustHandle);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000, x5, 0));
		connectionSites.add(new ConnectionSite(10800000, 0, h / 2));
		connectionSites.add(new ConnectionSite(5400000, x5, h));
		connectionSites.add(new ConnectionSite(0, w, h / 2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x4, (int) y1, (int) x6, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath = new CommonPath();
		commonPath.addCommand(new MoveToCommand(0, y1));
		// Stripe x-ranges are fixed fractions of the shorter side: 0..ss/32 and ss/16..ss/8. The
		// body starts at 5ss/32, leaving a gap of ss/32 after each stripe.
		commonPath.addCommand(new LineToCommand(Math.min(w, h) / 32, y1));
		commonPath.addCommand(new LineToCommand(Math.min(w, h) / 32, y2));
		commonPath.addCommand(new LineToCommand(0, y2));
		commonPath.addCommand(new CloseCommand());
		commonPath.addCommand(new MoveToCommand(Math.min(w, h) / 16, y1));
		commonPath.addCommand(new LineToCommand(Math.min(w, h) / 8, y1));
		commonPath.addCommand(new LineToCommand(Math.min(w, h) / 8, y2));
		commonPath.addCommand(new LineToCommand(Math.min(w, h) / 16, y2));
		commonPath.addCommand(new CloseCommand());
		commonPath.addCommand(new MoveToCommand(x4, y1));
		commonPath.addCommand(new LineToCommand(x5, y1));
		commonPath.addCommand(new LineToCommand(x5, 0));
		commonPath.addCommand(new LineToCommand(w, h / 2));
		commonPath.addCommand(new LineToCommand(x5, h));
		commonPath.addCommand(new LineToCommand(x5, y2));
		commonPath.addCommand(new LineToCommand(x4, y2));
		commonPath.addCommand(new CloseCommand());
		paths.add(commonPath);
		return paths;
	}

	@Override
	public void update() {
		// Caps the head length dx5 at 0.84375·w, so x5 never falls left of 5w/32, which is at
		// least x4=5·min(w,h)/32; the head therefore never overlaps the stripes.
		maxAdj2 = (84375 * w) / Math.min(w, h);
		double maxAdj1 = 100000;
		double minAdj1 = 0;
		double effectiveAdj1 = adj1;
		if (adj1 < minAdj1) {
			effectiveAdj1 = minAdj1;
		} else if (adj1 > maxAdj1) {
			effectiveAdj1 = maxAdj1;
		}
		double maxAdj2v = maxAdj2;
		double minAdj2 = 0;
		double effectiveAdj2 = adj2;
		if (adj2 < minAdj2) {
			effectiveAdj2 = minAdj2;
		} else if (adj2 > maxAdj2v) {
			effectiveAdj2 = maxAdj2v;
		}
		double ss = Math.min(w, h);
		x4 = (ss * 5) / 32;
		double dx5 = (ss * effectiveAdj2) / 100000;
		x5 = w + 0 - dx5;
		double dy = (h * effectiveAdj1) / 200000;
		y1 = h / 2 + 0 - dy;
		y2 = h / 2 + dy - 0;
		// x6 is where the head's slanted upper edge crosses the body row y1. With w=200, h=100 and
		// both settings 50000: ss=100, x4=15.625, x5=150, y1=25, y2=75 and dx6=25·50/50=25, so
		// x6=175 and the text box is 15, 25, 175, 75.
		double dx6 = (dy * dx5) / (h / 2);
		x6 = w + 0 - dx6;
	}

	/**
	 * These constants repeat the field defaults; the NAME_ strings are the keys the map
	 * constructor reads.
	 */
	public static final double ADJ1=50000;
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ2=50000;
	public static final String NAME_ADJ2 = "adj2";

}
