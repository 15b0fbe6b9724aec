/*
 * Builds an eight-point star outline inside the inherited w by h box, with adj setting how far the
 * inner points sit from the centre. update caches the outer diagonal points and the inner points
 * from w, h and the clamped adj. getPaths, getTextRectangle, getAdjustHandles and
 * getConnectionSites read those cached fields, so update must run first and again after any size
 * or setting change. The four axis points (box edge midpoints) are taken straight from w and h, so
 * they stay correct even without update.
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

public class Star8 extends Geometry {

	public Star8() {
	}

	/**
	 * Inner-radius setting, clamped to 0..50000 in update. At 0 every inner point collapses to the
	 * centre; at 50000 the inner radius equals the box half-size.
	 */
	private double adj=37500;

	private double x1;

	private double x2;

	private double y1;

	private double y2;

	private double yAdj;

	private double sx1;

	private double sx2;

	private double sx3;

	private double sx4;

	private double sy1;

	private double sy2;

	private double sy3;

	private double sy4;

	/**
	 * Constructor with arguments.
	 */
	public Star8(double adjValue) {
		this();
		adj = adjValue;
	}

	/**
	 * Absent keys keep the default; a present value is only range-limited in update.
	 */
	public Star8(Map<String, Double> values) {
		this();
		Double value;
		value = values.get(NAME_ADJ);
		if (value != null) {
			adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle adjustHandle;
		// Placed one inner radius above the centre, at x=w/2; with h=100000 and adj=37500,
		// yAdj=12500.
		adjustHandle = new XYAdjustHandle(w / 2, yAdj);
		adjustHandle.setRefY(adj);
		adjustHandle.setMinY(0);
		adjustHandle.setMaxY(50000);
		adjustHandles.add(adjustHandle);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Eight sites: the four edge midpoints plus the four diagonal outer points.
		connectionSites.add(new ConnectionSite(0, w, h / 2));
		connectionSites.add(new ConnectionSite(5400000, x2, y2));
		connectionSites.add(new ConnectionSite(5400000, w / 2, h));
		connectionSites.add(new ConnectionSite(5400000, x1, y2));
		connectionSites.add(new ConnectionSite(10800000, 0, h / 2));
		connectionSites.add(new ConnectionSite(16200000, x1, y1));
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		connectionSites.add(new ConnectionSite(16200000, x2, y1));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans the outermost inner columns and rows; with w=h=100000 and adj=37500
		// it is about 15354 to 84645 on both axes, truncated to int.
		return new Rectangle((int) sx1, (int) sy1, (int) sx4, (int) sy4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath = new CommonPath();
		// Sixteen vertices alternate outer and inner, going from the left midpoint over the top,
		// down the right and back along the bottom.
		commonPath.addCommand(new MoveToCommand(0, h / 2));
		commonPath.addCommand(new LineToCommand(sx1, sy2));
		commonPath.addCommand(new LineToCommand(x1, y1));
		commonPath.addCommand(new LineToCommand(sx2, sy1));
		commonPath.addCommand(new LineToCommand(w / 2, 0));
		commonPath.addCommand(new LineToCommand(sx3, sy1));
		commonPath.addCommand(new LineToCommand(x2, y1));
		commonPath.addCommand(new LineToCommand(sx4, sy2));
		commonPath.addCommand(new LineToCommand(w, h / 2));
		commonPath.addCommand(new LineToCommand(sx4, sy3));
		commonPath.addCommand(new LineToCommand(x2, y2));
		commonPath.addCommand(new LineToCommand(sx3, sy4));
		commonPath.addCommand(new LineToCommand(w / 2, h));
		commonPath.addCommand(new LineToCommand(sx2, sy4));
		commonPath.addCommand(new LineToCommand(x1, y2));
		commonPath.addCommand(new LineToCommand(sx1, sy3));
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
		// Half-width and half-height times cos and sin of 45° put the four diagonal outer points
		// on the ellipse that touches all four box edges.
		double dx1 = iwd2 * Math.cos(Math.toRadians(45));
		x1 = w / 2 + 0 - dx1;
		x2 = w / 2 + dx1 - 0;
		double dy1 = ihd2 * Math.sin(Math.toRadians(45));
		y1 = h / 2 + 0 - dy1;
		y2 = h / 2 + dy1 - 0;
		// Inner half-sizes scale the box half-sizes by adj/50000. With w=100000 and adj=37500,
		// iwdym=37500, sdx1≈34645 and sdx2≈14350, so sx1≈15354 and sx2≈35649.
		double iwdym = (iwd2 * effectiveAdj) / maxAdj;
		double ihdym = (ihd2 * effectiveAdj) / maxAdj;
		double sdx1 = (iwdym * 92388) / 100000;
		double sdx2 = (iwdym * 38268) / 100000;
		double sdy1 = (ihdym * 92388) / 100000;
		double sdy2 = (ihdym * 38268) / 100000;
		sx1 = w / 2 + 0 - sdx1;
		sx2 = w / 2 + 0 - sdx2;
		sx3 = w / 2 + sdx2 - 0;
		sx4 = w / 2 + sdx1 - 0;
		sy1 = h / 2 + 0 - sdy1;
		sy2 = h / 2 + 0 - sdy2;
		sy3 = h / 2 + sdy2 - 0;
		sy4 = h / 2 + sdy1 - 0;
		yAdj = h / 2 + 0 - ihdym;
	}

	public static final double ADJ=37500;
	public static final String NAME_ADJ = "adj";

}
