/*
 * Builds a seven-point star outline inside the inherited w by h box. hf and vf stretch the outer
 * points horizontally and vertically, and adj sets the inner points' distance from the centre.
 * update derives every cached vertex from the box size and the settings, and the four getters only
 * read those fields, so update must run after any change and before they are called. The vertical
 * centre is iy1 rather than h/2, which keeps the top point on y=0 while vf pushes the lowest outer
 * points down toward the bottom edge.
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

public class Star7 extends Geometry {

	public Star7() {
	}

	/**
	 * Clamped to 0..50000 in update; at 50000 the inner points lie at the same scaled radii as the
	 * outer ones.
	 */
	private double adj=34601;

	private double hf=102572;

	/**
	 * hf and vf are per-100000 scales of half-width and half-height, and the defaults make the
	 * outer points fill the box. With w=h=100000, swd2=51286 and dx1≈50000, so x1≈0 and x6≈w;
	 * iy1=52605 and dy3≈47395, so y3≈100000=h.
	 */
	private double vf=105210;

	private double x1;

	private double x2;

	private double x3;

	private double x4;

	private double x5;

	private double x6;

	private double y1;

	private double y2;

	private double y3;

	private double yAdj;

	private double sx1;

	private double sx2;

	private double sx3;

	private double sx4;

	private double sx5;

	private double sx6;

	private double sy1;

	private double sy2;

	private double sy3;

	private double sy4;

	/**
	 * Constructor with arguments.
	 */
	public Star7(double adjValue, double hfValue, double vfValue) {
		this();
		adj = adjValue;
		hf = hfValue;
		vf = vfValue;
	}

	/**
	 * Only keys present in the map replace defaults, and their ranges are checked later in update.
	 */
	public Star7(Map<String, Double> values) {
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
		value = values.get(NAME_VF);
		if (value != null) {
			vf = value;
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
		connectionSites.add(new ConnectionSite(0, x5, y1));
		connectionSites.add(new ConnectionSite(0, x6, y2));
		connectionSites.add(new ConnectionSite(5400000, x4, y3));
		connectionSites.add(new ConnectionSite(5400000, x3, y3));
		connectionSites.add(new ConnectionSite(10800000, x1, y2));
		connectionSites.add(new ConnectionSite(10800000, x2, y1));
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Uses inner columns sx2 and sx5 with inner rows sy1 and sy3, truncated to int.
		return new Rectangle((int) sx2, (int) sy1, (int) sx5, (int) sy3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath = new CommonPath();
		// Fourteen vertices alternate outer and inner, starting at the left outer point (x1, y2).
		// The outer set's centred point is the top (w/2, 0); the inner set's is the bottom (w/2,
		// sy4).
		commonPath.addCommand(new MoveToCommand(x1, y2));
		commonPath.addCommand(new LineToCommand(sx1, sy2));
		commonPath.addCommand(new LineToCommand(x2, y1));
		commonPath.addCommand(new LineToCommand(sx3, sy1));
		commonPath.addCommand(new LineToCommand(w / 2, 0));
		commonPath.addCommand(new LineToCommand(sx4, sy1));
		commonPath.addCommand(new LineToCommand(x5, y1));
		commonPath.addCommand(new LineToCommand(sx6, sy2));
		commonPath.addCommand(new LineToCommand(x6, y2));
		commonPath.addCommand(new LineToCommand(sx5, sy3));
		commonPath.addCommand(new LineToCommand(x4, y3));
		commonPath.addCommand(new LineToCommand(w / 2, sy4));
		commonPath.addCommand(new LineToCommand(x3, y3));
		commonPath.addCommand(new LineToCommand(sx2, sy3));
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
		double shd2 = ihd2 * vf / 100000;
		// Same formula as shd2. Because the top outer point lies at iy1 - shd2, it always sits on
		// y=0.
		double iy1 = ihd2 * vf / 100000;
		// Fixed per-100000 multipliers of the scaled radii; the inner points below reuse the same
		// six factors.
		double dx1 = (swd2 * 97493) / 100000;
		double dx2 = (swd2 * 78183) / 100000;
		double dx3 = (swd2 * 43388) / 100000;
		double dy1 = (shd2 * 62349) / 100000;
		double dy2 = (shd2 * 22252) / 100000;
		double dy3 = (shd2 * 90097) / 100000;
		x1 = w / 2 + 0 - dx1;
		x2 = w / 2 + 0 - dx2;
		x3 = w / 2 + 0 - dx3;
		x4 = w / 2 + dx3 - 0;
		x5 = w / 2 + dx2 - 0;
		x6 = w / 2 + dx1 - 0;
		y1 = 0 + iy1 - dy1;
		y2 = iy1 + dy2 - 0;
		y3 = iy1 + dy3 - 0;
		double iwdym = (swd2 * effectiveAdj) / maxAdj;
		double ihdym = (shd2 * effectiveAdj) / maxAdj;
		double sdx1 = (iwdym * 97493) / 100000;
		double sdx2 = (iwdym * 78183) / 100000;
		double sdx3 = (iwdym * 43388) / 100000;
		sx1 = w / 2 + 0 - sdx1;
		sx2 = w / 2 + 0 - sdx2;
		sx3 = w / 2 + 0 - sdx3;
		sx4 = w / 2 + sdx3 - 0;
		sx5 = w / 2 + sdx2 - 0;
		sx6 = w / 2 + sdx1 - 0;
		// The inner vertical factors are the outer ones in reverse order: sdy1 takes dy3's factor
		// and sdy3 takes dy1's. The inner set is therefore the outer set mirrored top to bottom,
		// which puts its lone centred point at the bottom.
		double sdy1 = (ihdym * 90097) / 100000;
		double sdy2 = (ihdym * 22252) / 100000;
		double sdy3 = (ihdym * 62349) / 100000;
		sy1 = 0 + iy1 - sdy1;
		sy2 = 0 + iy1 - sdy2;
		sy3 = iy1 + sdy3 - 0;
		sy4 = iy1 + ihdym - 0;
		// The handle sits one inner radius above the vertical centre, in line with the inner
		// points' scale.
		yAdj = 0 + iy1 - ihdym;
	}

	public static final double ADJ=34601;
	public static final String NAME_ADJ = "adj";
	public static final double HF=102572;
	public static final String NAME_HF = "hf";
	public static final double VF=105210;
	public static final String NAME_VF = "vf";
}
