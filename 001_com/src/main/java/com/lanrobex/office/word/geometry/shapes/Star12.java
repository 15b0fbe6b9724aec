/*
 * Builds a twelve-point star outline inside a w-by-h box. One adjust value sets the inner radius
 * as a fraction of the half-width and half-height. update() clamps that value and computes every
 * outer and inner vertex into fields. The path, connection-site, text-rectangle and handle getters
 * only read those fields, so update() has to run after the size or adjust value changes and before
 * any getter. Until it runs, those fields hold 0.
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

public class Star12 extends Geometry {

	public final static String NAME_ADJ = "adj";
	/**
	 * Default adjust value; update() divides it by 50000, so 37500 puts the inner vertices at
	 * three quarters of the half-width and half-height.
	 */
	public final static double ADJ = 37500;

	/**
	 * Raw value as supplied; it is never clamped here, only a local copy in update() is limited to
	 * 0..50000, so out-of-range values stay in this field.
	 */
	private double adj = ADJ;
	private double x1, x3, x4;
	private double y1, y3, y4;
	private double sx1, sx2, sx3, sx4, sx5, sx6;
	private double sy1, sy2, sy3, sy4, sy5, sy6;
	/**
	 * Handle y: the top of the inner ring on the vertical centre line, set by update().
	 */
	private double yAdj;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		// The handle sits at (w/2, yAdj) but reports the raw adj, not the clamped copy, with y
		// bounded to 0..50000.
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		result.add(xyah);
		return result;
	}

	@Override
	public void update() {
		double _adj = this.adj;
		// Clamping keeps the inner points between the centre (0) and the outer tips (50000).
		if (_adj < 0) {
			_adj = 0;
		} else if (_adj > 50000) {
			_adj = 50000;
		}
		// Construct the guides
		double dx1 = w / 2 * Math.cos(Math.toRadians(30));
		double dy1 = h / 2 * Math.sin(Math.toRadians(60));
		x1 = w / 2 + 0 - dx1;
		x3 = w * 3 / 4;
		x4 = w / 2 + dx1 - 0;
		y1 = h / 2 + 0 - dy1;
		y3 = h * 3 / 4;
		y4 = h / 2 + dy1 - 0;
		// Inner radii; w=200, h=100 and adj=37500 give iwd2=75 and ihd2=37.5, so
		// yAdj=50-37.5=12.5.
		double iwd2 = w / 2 * _adj / 50000;
		double ihd2 = h / 2 * _adj / 50000;
		// Inner points sit at 15, 45 and 75 degrees on an iwd2-by-ihd2 ellipse, between the outer
		// tips.
		double sdx1 = iwd2 * Math.cos(Math.toRadians(15));
		double sdx2 = iwd2 * Math.cos(Math.toRadians(45));
		double sdx3 = iwd2 * Math.cos(Math.toRadians(75));
		double sdy1 = ihd2 * Math.sin(Math.toRadians(75));
		double sdy2 = ihd2 * Math.sin(Math.toRadians(45));
		double sdy3 = ihd2 * Math.sin(Math.toRadians(15));
		sx1 = w / 2 + 0 - sdx1;
		sx2 = w / 2 + 0 - sdx2;
		sx3 = w / 2 + 0 - sdx3;
		sx4 = w / 2 + sdx3 - 0;
		sx5 = w / 2 + sdx2 - 0;
		sx6 = w / 2 + sdx1 - 0;
		sy1 = h / 2 + 0 - sdy1;
		sy2 = h / 2 + 0 - sdy2;
		sy3 = h / 2 + 0 - sdy3;
		sy4 = h / 2 + sdy3 - 0;
		sy5 = h / 2 + sdy2 - 0;
		sy6 = h / 2 + sdy1 - 0;
		yAdj = h / 2 + 0 - ihd2;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Draw the shape
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(sx1, sy3));
		path.addCommand(new LineToCommand(x1, h / 4));
		path.addCommand(new LineToCommand(sx2, sy2));
		path.addCommand(new LineToCommand(w / 4, y1));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx5, sy2));
		path.addCommand(new LineToCommand(x4, h / 4));
		path.addCommand(new LineToCommand(sx6, sy3));

		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(sx6, sy4));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(sx5, sy5));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(sx4, sy6));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx3, sy6));
		path.addCommand(new LineToCommand(w / 4, y4));
		path.addCommand(new LineToCommand(sx2, sy5));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx1, sy4));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Twelve sites, one per outer tip, starting at the upper right and grouped by equal
		// first-argument values.
		result.add(new ConnectionSite(0, x4, h / 4));
		result.add(new ConnectionSite(0, w, h / 2));
		result.add(new ConnectionSite(0, x4, y3));
		result.add(new ConnectionSite(5400000, x3, y4));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(5400000, w / 4, y4));
		result.add(new ConnectionSite(10800000, x1, y3));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(10800000, x1, h / 4));
		result.add(new ConnectionSite(16200000, w / 4, y1));
		result.add(new ConnectionSite(16200000, w / 2, 0));
		result.add(new ConnectionSite(16200000, x3, y1));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Built from the two inner 45-degree points; the (int) casts truncate fractional
		// coordinates.
		return new Rectangle((int) sx2, (int) sy2, (int) sx5, (int) sy5);
	}
	
	public Star12() {
		super();
	}
	
	public Star12(double adj) {
		this();
		this.adj = adj;
	}
	
	/**
	 * A null avList throws; a missing "adj" key keeps the default; any supplied value is stored
	 * unclamped.
	 */
	public Star12(Map<String, Double> avList) {
		this();
		Double d = avList.get(NAME_ADJ);
		if (d != null) {
			this.adj = d;
		}
	}
}
