/*
 * Builds a six-point star outline inside a box of width w and height h, which Star6 inherits from
 * Geometry. Two settings shape it: hf scales how far the outer points reach sideways, and adj sets
 * how far the inner points sit from the centre. update turns the box size and the settings into
 * the cached vertex fields. getPaths, getTextRectangle, getAdjustHandles and getConnectionSites
 * only read those fields, so update must run after the size or a setting changes and before any of
 * them; until then every cached coordinate is zero.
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

public class Star6 extends Geometry {

	public Star6() {
	}

	/**
	 * Inner-point setting, where 50000 puts the inner points at the outer half-size; update clamps
	 * it to 0..50000 before use, but getAdjustHandles passes the stored value unclamped as the
	 * handle's reference.
	 */
	private double adj=28868;

	/**
	 * Per-100000 scale applied to half the width. The default puts the side points on the box
	 * edges: with w=100000, swd2=57735 and dx1=57735·cos30°≈50000, so x1≈0 and x2≈w.
	 */
	private double hf=115470;

	private double x1;

	private double x2;

	private double y2;

	private double yAdj;

	private double sx1;

	private double sx2;

	private double sx3;

	private double sx4;

	private double sy1;

	private double sy2;

	/**
	 * Constructor with arguments.
	 */
	public Star6(double adjValue, double hfValue) {
		this();
		adj = adjValue;
		hf = hfValue;
	}

	/**
	 * Keys missing from the map keep the field defaults; present values are taken as-is and only
	 * range-limited later in update.
	 */
	public Star6(Map<String, Double> values) {
		this();
		Double value;
		value = values.get(NAME_ADJ);
		if (value != null) {
			adj = value;
		}
		value = values.get(NAME_HF);
		if (value != null) {
			hf = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle adjustHandle;
		adjustHandle = new XYAdjustHandle(w / 2, yAdj);
		adjustHandle.setRefY(adj);
		adjustHandle.setMinY(0);
		adjustHandle.setMaxY(50000);
		adjustHandles.add(adjustHandle);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(0, x2, h / 4));
		connectionSites.add(new ConnectionSite(0, x2, y2));
		connectionSites.add(new ConnectionSite(5400000, w / 2, h));
		connectionSites.add(new ConnectionSite(10800000, x1, y2));
		connectionSites.add(new ConnectionSite(10800000, x1, h / 4));
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans the outermost inner columns and the inner top and bottom rows, each truncated to
		// int; with w=h=100000 and the defaults these are 16667, 25000, 83333 and 75000.
		return new Rectangle((int) sx1, (int) sy1, (int) sx4, (int) sy2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath = new CommonPath();
		// Twelve vertices alternate outer and inner, starting at the upper-left outer point; outer
		// points sit on rows 0, h/4, 3h/4 and h, inner points on sy1, h/2 and sy2.
		commonPath.addCommand(new MoveToCommand(x1, h / 4));
		commonPath.addCommand(new LineToCommand(sx2, sy1));
		commonPath.addCommand(new LineToCommand(w / 2, 0));
		commonPath.addCommand(new LineToCommand(sx3, sy1));
		commonPath.addCommand(new LineToCommand(x2, h / 4));
		commonPath.addCommand(new LineToCommand(sx4, h / 2));
		commonPath.addCommand(new LineToCommand(x2, y2));
		commonPath.addCommand(new LineToCommand(sx3, sy2));
		commonPath.addCommand(new LineToCommand(w / 2, h));
		commonPath.addCommand(new LineToCommand(sx2, sy2));
		commonPath.addCommand(new LineToCommand(x1, y2));
		commonPath.addCommand(new LineToCommand(sx1, h / 2));
		commonPath.addCommand(new CloseCommand());
		paths.add(commonPath);
		return paths;
	}

	@Override
	public void update() {
		double maxAdj = 50000;
		double minAdj = 0;
		double effectiveAdj = adj;
		if (adj < minAdj) {
			effectiveAdj = minAdj;
		} else if (adj > maxAdj) {
			effectiveAdj = maxAdj;
		}
		double iwd2 = w / 2;
		double ihd2 = h / 2;
		double swd2 = iwd2 * hf / 100000;
		double dx1 = swd2 * Math.cos(Math.toRadians(30));
		x1 = w / 2 + 0 - dx1;
		x2 = w / 2 + dx1 - 0;
		// The lower side points are fixed at three quarters of the height; only their x depends on
		// hf.
		y2 = h / 2 + ihd2 / 2 - 0;
		// The inner half-width scales swd2 and the inner half-height scales h/2 by the clamped adj
		// over 50000; with w=h=100000 and adj=28868 this gives iwd6≈33333 and ihd6=28868, so
		// sdy1=28868·sin60°≈25000.
		double iwd6 = (swd2 * effectiveAdj) / maxAdj;
		double ihd6 = (ihd2 * effectiveAdj) / maxAdj;
		double sdx2 = (1 * iwd6) / 2;
		sx1 = w / 2 + 0 - iwd6;
		sx2 = w / 2 + 0 - sdx2;
		sx3 = w / 2 + sdx2 - 0;
		sx4 = w / 2 + iwd6 - 0;
		double sdy1 = ihd6 * Math.sin(Math.toRadians(60));
		sy1 = h / 2 + 0 - sdy1;
		sy2 = h / 2 + sdy1 - 0;
		// yAdj is the y position of the adjust handle.
		yAdj = h / 2 + 0 - ihd6;
	}

	public static final double ADJ=28868;
	public static final String NAME_ADJ = "adj";
	public static final double HF=115470;
	public static final String NAME_HF = "hf";

}
