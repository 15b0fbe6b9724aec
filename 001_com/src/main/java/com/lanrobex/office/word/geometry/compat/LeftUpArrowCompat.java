package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "Left-Up Arrow" (<code>leftUpArrow</code>): The Left-Up Arrow shape is a 2-D arrow which has
 * sharp corners between adjacent line segments.
 * 
 */
public class LeftUpArrowCompat extends GeometryCompat {

	/**
	 * <code>adj1</code> attribute name and default value.
	 */
	public final static String NAME_ADJ1 = "adj1";
	public final static double ADJ1 = 9257;

	/**
	 * <code>adj2</code> attribute name and default value.
	 */
	public final static String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 18514;

	/**
	 * <code>adj3</code> attribute name and default value.
	 */
	public final static String NAME_ADJ3 = "adj3";
	public final static double ADJ3 = 6171;

	/**
	 * The first adjust value.
	 */
	private double adj1 = ADJ1;
	/**
	 * The second adjust value.
	 */
	private double adj2 = ADJ2;

	/**
	 * The third adjust value.
	 */
	private double adj3 = ADJ3;

	/*
	 * Internal values calculated base on <code>adj1</code>, <code>adj2</code>,
	 * and <code>adj3</code>.
	 */
	private double x1, x2, y1, y2, midX, textXRatio;

	/**
	 * Constructs the geometry and use the default <code>adj1</code>,
	 * <code>adj2</code>, and <code>adj3</code> values.
	 */
	public LeftUpArrowCompat() {
	}

	/**
	 * Constructs the geometry with given <code>adj1</code>, <code>adj2</code>,
	 * and <code>adj3</code> values.
	 * 
	 * @param adj1
	 *            A double value.
	 * @param adj2
	 *            A double value.
	 * @param adj3
	 *            A double value.
	 */
	public LeftUpArrowCompat(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Constructs the geometry with the given adjust values mapping. The values
	 * will be set if the Map contains values for <code>adj1</code>,
	 * <code>adj2</code>, and <code>adj3</code> attributes name.
	 * 
	 * @param adjs
	 *            The adjust values map.
	 */
	public LeftUpArrowCompat(Map<String, Double> adjs) {
		this();
		Double adj = adjs.get(NAME_ADJ1);
		if (adj != null) {
			this.adj1 = adj;
		}
		adj = adjs.get(NAME_ADJ2);
		if (adj != null) {
			this.adj2 = adj;
		}
		adj = adjs.get(NAME_ADJ3);
		if (adj != null) {
			this.adj3 = adj;
		}
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> generalPaths = new ArrayList<CommonPath>();

		// These locals hide the inherited w and h inside this method, so the path always uses the
		// 21600 unit space.
		double w = 21600, h = 21600;
		CommonPath path = new CommonPath();
		path.setWidth(w);
		path.setHeight(h);
		path.addCommand(new MoveToCommand(midX, 0));
		path.addCommand(new LineToCommand(x1, y1));
		// y2 and y1 are used here as x coordinates, and x1 and x2 as y coordinates, because the
		// shape is symmetric about the diagonal.
		path.addCommand(new LineToCommand(y2, y1));
		path.addCommand(new LineToCommand(y2, y2));
		path.addCommand(new LineToCommand(y1, y2));
		path.addCommand(new LineToCommand(y1, x1));
		// The left head tip at (0, midX) mirrors the top tip at (midX, 0) across the diagonal.
		path.addCommand(new LineToCommand(0, midX));
		path.addCommand(new LineToCommand(y1, 21600));
		path.addCommand(new LineToCommand(y1, x2));
		path.addCommand(new LineToCommand(x2, x2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(21600, y1));
		path.addCommand(new CloseCommand());
		generalPaths.add(path);

		return generalPaths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Both the right and bottom edges use x2 scaled by width and height in turn, matching the
		// shaft's inner edges.
		return new Rectangle((int) ((textXRatio / 21600) * w), (int) ((y2 / 21600) * h), (int) ((x2 / 21600) * w), (int) ((x2 / 21600) * h));

	}

	@Override
	protected void update() {
		double f2 = adj1;
		x1 = f2;
		x2 = adj2;
		y1 = adj3;
		double f10 = adj1 * 1 / 2;
		// midX is the arrow-head centre line: adj1 / 2 + 10800; with the default 9257 this is
		// 15428.5.
		midX = f10 + 10800 - 0;
		double f21 = 21600 + adj1 - adj2;
		// y2 = 21600 + adj1 - adj2; the defaults give 12343, the inner corner of the L.
		y2 = f21;
		double f17 = adj2 + adj3 - 0;
		double f18 = f17 * 1 / 2;
		double f19 = adj2 * 2 / 1;
		double f20 = f19 + 0 - 21600;
		double f0 = 21600 + adj1 - adj2 + 0 - (adj1 * 1 / 2 + 10800 - 0);
		double f1 = adj1 + 0 - (adj1 * 1 / 2 + 10800 - 0);
		// Division by adj1 - (adj1 / 2 + 10800) reaches zero when adj1 = 21600. With the defaults:
		// 6171 * (12343 - 15428.5) / (9257 - 15428.5) = about 3085.
		textXRatio = adj3 * (21600 + adj1 - adj2 + 0 - (adj1 * 1 / 2 + 10800 - 0)) / (adj1 + 0 - (adj1 * 1 / 2 + 10800 - 0));

	}

}
