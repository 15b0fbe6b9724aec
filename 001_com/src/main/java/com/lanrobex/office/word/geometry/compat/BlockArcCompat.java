/*
 * Turns two adjustment values into one closed band-shaped path in a 21600-by-21600 box centred on
 * 10800,10800. update derives the radius, the start, end and sweep angles and a text box from adj1
 * and adj2, and stores them in fields. getPaths and getTextRectangle only read those fields, so
 * update must run before them or every value is still zero. The path follows a circle of radius
 * adj2, draws a line to a circle of radius 10800, arcs back along it and closes.
 */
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

public class BlockArcCompat extends GeometryCompat {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	// default adj1
	public static final double ADJ1 = 11796480;
	public static final double ADJ2 = 5400;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double radius;
	private double startAngle;
	private double sweepAngle;
	private double endAngle;
	private double textLeft;
	private double textTop;
	private double textWidth;
	private double textHeight;
	private double innerSweepAngle;

	public BlockArcCompat() {
	}

	public BlockArcCompat(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;

	}

	/**
	 * Keys missing from the map keep their defaults; a null map throws NullPointerException.
	 */
	public BlockArcCompat(Map<String, Double> adjs) {
		this();
		Double value;
		if ((value = adjs.get(NAME_ADJ1)) != null)
			adj1 = value;
		if ((value = adjs.get(NAME_ADJ2)) != null)
			adj2 = value;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path1 = new CommonPath();
		path1.setWidth(21600);
		path1.setHeight(21600);

		// Angle fields are divided by -65536 for computeEllipseAngle and then scaled by 60000 for
		// ArcToCommand; with the default adj1, startAngle -11796480 becomes 180 and then 10800000.
		double[] point = computeEllipseAngle(radius, radius, startAngle
				/ -65536);
		double x, y;
		x = point[0] + 10800;
		y = point[1] + 10800;
		path1.addCommand(new MoveToCommand(x, y));
		path1.addCommand(new ArcToCommand(radius, radius, startAngle / -65536
				* 60000, sweepAngle / -65536 * 60000));

		point = computeEllipseAngle(10800, 10800, endAngle / -65536);
		x = point[0] + 10800;
		y = point[1] + 10800;
		path1.addCommand(new LineToCommand(x, y));
		path1.addCommand(new ArcToCommand(10800, 10800,
				endAngle / -65536 * 60000, innerSweepAngle / -65536 * 60000));
		path1.addCommand(new CloseCommand());
		list.add(path1);
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		int left = (int) (textLeft / 21600.0 * w);
		int top = (int) (textTop / 21600.0 * h);
		return new Rectangle(left, top, (int) (textWidth / 21600.0 * w),
				(int) (textHeight / 21600.0 * h));
	}

	@Override
	protected void update() {
		radius = adj2;
		startAngle = -adj1;

		endAngle = adj1 - 11796480;

		// sweep angle, brought down by 23592960 once or twice while positive
		double sweep = (Math.abs(adj1) - 5898240 > 0) ? (2 * (adj1 + 5898240))
				: (2 * (adj1 - 5898240));
		// With the default adj1, sweep starts at 35389440, drops to 11796480 here and to -11796480
		// on the next line, so sweepAngle ends negative.
		sweep = sweep > 0 ? sweep - 23592960 : sweep;
		sweepAngle = sweep > 0 ? sweep - 23592960 : sweep;
		// Both branches yield sweepAngle, so innerSweepAngle is its negation and the return arc
		// runs the opposite way to the first arc.
		innerSweepAngle = -(sweepAngle > 0 ? ((sweepAngle)) : (sweepAngle));

		textLeft = adj1 + 5898240 > 0 ? (adj1 > 0 ? (adj1 - 5898240 > 0 ? 0
				: (10800 * Math.cos(Math.toRadians(adj1 / 65535.0))) + 10800)
				: 0) : (10800 * Math.cos(Math.toRadians(adj1 / 65535.0))) + 10800;
		textWidth = 21600 - (adj1 + 5898240 > 0 ? (adj1 > 0 ? (adj1 - 5898240 > 0 ? 0
				: (10800 * Math.cos(Math.toRadians(adj1 / 65535.0))) + 10800)
				: 0) : (10800 * Math.cos(Math.toRadians(adj1 / 65535.0))) + 10800);

		textTop = adj1 + 5898240 > 0 ? (adj1 > 0 ? (adj1 - 5898240 > 0 ? 0
				: (adj2 * Math.sin(Math.toRadians(adj1 / 65535.0))) + 10800)
				: (10800 * Math.sin(Math.toRadians(adj1 / 65535.0))) + 10800)
				: 0;
		// With the default adj1 every nested test takes its first branch, giving textLeft 0,
		// textTop 0, textWidth 21600 and textHeight about 10800.
		textHeight = adj1 + 5898240 > 0 ? (adj1 - 5898240 > 0 ? (10800 * Math
				.sin(Math.toRadians(adj1 / 65535.0))) + 10800
				: 21600) : (adj2 * Math.sin(Math.toRadians(adj1 / 65535.0))) + 10800;
	}
}
