package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.ArcToCommand;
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
 * "Circular Arrow" (<code>circularArrow</code>): A circular arrow shape.
 * 
 */
public class CircularArrowCompat extends GeometryCompat {

	/**
	 * <code>adj1</code> attribute name and default value.
	 */
	public final static String NAME_ADJ1 = "adj1";
	public final static double ADJ1 = -11796480;

	/**
	 * <code>adj2</code> attribute name and default value.
	 */
	public final static String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 0;

	/**
	 * <code>adj3</code> attribute name and default value.
	 */
	public final static String NAME_ADJ3 = "adj3";
	public final static double ADJ3 = 5400;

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
	private double startAngle, sweepAngle1, sweepAngle2, arcRadius, innerAngle, innerX, innerY, midX, midY, tipX, tipY, edgeX, edgeY, outerX, outerY;

	/**
	 * Constructs the geometry and use the default <code>adj1</code>,
	 * <code>adj2</code>, and <code>adj3</code> values.
	 */
	public CircularArrowCompat() {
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
	public CircularArrowCompat(double adj1, double adj2, double adj3) {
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
	public CircularArrowCompat(Map<String, Double> adjs) {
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
		CommonPath path = new CommonPath();
		// Path coordinates use a fixed 21600 by 21600 space, with 10800 as the centre.
		path.setWidth(21600);
		path.setHeight(21600);
		// Dividing by -65536 turns startAngle into degrees, and the negation undoes the one in
		// update(); with adj2 = 0 this is 0 degrees.
		double[] X = computeEllipseAngle(arcRadius, arcRadius,
				startAngle / -65536);
		double rX = X[0] + 10800;
		double rY = X[1] + 10800;
		path.addCommand(new MoveToCommand(rX, rY));
		// Arc angles are passed in 60000ths of a degree, so degrees are multiplied by 60000 after
		// the division.
		path.addCommand(new ArcToCommand(arcRadius, arcRadius, (startAngle / -65536) * 60000, (sweepAngle1 / -65536) * 60000));
		X = computeEllipseAngle(10800, 10800, innerAngle / -65536);
		rX = X[0] + 10800;
		rY = X[1] + 10800;

		path.addCommand(new LineToCommand(rX, rY));
		// The outer arc has radius 10800, touching the edges of the 21600 square; arcRadius (adj3)
		// is the inner radius.
		path.addCommand(new ArcToCommand(10800, 10800, innerAngle / -65536 * 60000, sweepAngle2 / -65536 * 60000));
		path.addCommand(new LineToCommand(edgeX, edgeY));
		path.addCommand(new LineToCommand(midX, midY));
		path.addCommand(new LineToCommand(tipX, tipY));
		path.addCommand(new LineToCommand(innerX, innerY));
		path.addCommand(new LineToCommand(outerX, outerY));
		path.addCommand(new CloseCommand());
		generalPaths.add(path);
		return generalPaths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Fixed insets: 0.1464 and 0.8536 of the size, the same for every adj value.
		return new Rectangle((int) (w * 0.1464351851851852), (int) (h * 0.1464351851851852), (int) (w * 0.8535648148148148),
				(int) (h * 0.8535648148148148));
	}

	@Override
	protected void update() {
		// Angles are in 1/65536-degree units and negated, so the y-down path sweeps in the
		// opposite sense to adj values.
		startAngle = 0 - adj2;

		// Sweep must be positive: a non-positive difference gets 23592960 (360 degrees in 1/65536
		// units) added, so equal adj1 and adj2 yield a full circle.
		sweepAngle1 = adj2 + 0 - adj1 > 0 ? adj2 + 0 - adj1 : adj2 + 0 - adj1 + 23592960 - 0;
		// Same sweep as sweepAngle1 but negated, so the inner arc runs back the other way and the
		// outline closes.
		sweepAngle2 = 0 - (adj2 + 0 - adj1 > 0 ? adj2 + 0 - adj1 : adj2 + 0 - adj1 + 23592960 - 0);
		arcRadius = adj3;

		innerAngle = 0 - adj1;
		// Points here divide by 65535, not the 65536 used in getPaths, so they can sit slightly
		// off the arc ends for large angles.
		innerX = (adj3 + 0 - 2700) * Math.cos(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		innerY = (adj3 + 0 - 2700) * Math.sin(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		midX = 13500 * Math.cos(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		midY = 13500 * Math.sin(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		// tipX and tipY combine the inner radius (adj3 - 2700) and mid radius (adj3/2 + 5400);
		// with adj3 = 5400 the radii are 2700 and 8100.
		tipX = (adj3 + 0 - 2700) * Math.sin(Math.toRadians(adj2 / 65535)) + ((adj3 * 1 / 2 + 5400 - 0)
				* Math.cos(Math.toRadians(adj2 / 65535)) + 10800 - 0)
				- (adj3 * 1 / 2 + 5400 - 0) * Math.sin(Math.toRadians(adj2 / 65535));
		tipY = (adj3 * 1 / 2 + 5400 - 0) * Math.sin(Math.toRadians(adj2 / 65535)) + ((adj3 * 1 / 2 + 5400 - 0)
				* Math.cos(Math.toRadians(adj2 / 65535)) + 10800 - 0)
				- (adj3 + 0 - 2700) * Math.cos(Math.toRadians(adj2 / 65535));
		edgeX = 10800 * Math.cos(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		edgeY = 10800 * Math.sin(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		outerX = adj3 * Math.cos(Math.toRadians(adj2 / 65535)) + 10800 - 0;
		outerY = adj3 * Math.sin(Math.toRadians(adj2 / 65535)) + 10800 - 0;

		double adjAngle = (adj1 + adj2) / 2;
		double arcAngle = 0;
		if (adj2 + 0 - adj1 > 0) {
			arcAngle = (adj1 + adj2) / 2;
		} else {
			// 11796480 is 180 degrees in 1/65536 units, moving the bisector to the far side when
			// the sweep wraps.
			arcAngle = (adj1 + adj2) / 2 + 11796480 - 0;
		}
		double arcX = Math.cos(Math.toRadians(arcAngle / 65535)) * 10800 + 10800 - 0;
		double arcY = Math.sin(Math.toRadians(arcAngle / 65535)) * 10800 + 10800 - 0;
		double x = 10800 * Math.cos(Math.toRadians(arcAngle / 65535));
		double y = 10800 * Math.sin(Math.toRadians(arcAngle / 65535));
		double ox = adj3 * Math.cos(Math.toRadians(arcAngle / 65535));
		double oy = adj3 * Math.sin(Math.toRadians(arcAngle / 65535));
		double ax = Math.cos(Math.toRadians(arcAngle / 65535)) * adj3 + 10800 - 0;
		double ay = Math.sin(Math.toRadians(arcAngle / 65535)) * adj3 + 10800 - 0;

		double f17 = (adj3 * 1 / 2 + 5400 - 0) * Math.cos(Math.toRadians(adj1 / 65535));
		double f18 = (adj3 * 1 / 2 + 5400 - 0) * Math.sin(Math.toRadians(adj1 / 65535));

	}

}
