/*
 * Builds a callout as two paths in a 21600-by-21600 box: an unfilled line, and a box region whose
 * stroke is turned off. update copies adj1 to adj4 into the line end fields in the order start x,
 * start y, end x, end y. getPaths reads those fields, so update must run first or the line starts
 * and ends at 0,0.
 */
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

public class Callout90Compat extends GeometryCompat {
	/**
	 * 默认adj1值
	 * */
	public static final double ADJ1 = -1800d;
	/**
	 * 默认adj2值
	 */
	public static final double ADJ2 = 24300d;
	/**
	 * 默认adj3值
	 */
	public static final double ADJ3 = -1800d;
	/**
	 * 默认adj4值
	 */
	public static final double ADJ4 = 4050d;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	/**
	 * The defaults give a vertical line at x -1800 from y 24300 to y 4050, so both ends lie left
	 * of the box.
	 */
	private double lineStartX, lineStartY, lineEndX, lineEndY;

	public Callout90Compat() {

	}

	/**
	 * 构造函数
	 */
	public Callout90Compat(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * Keys absent from the map keep their defaults; a null map throws NullPointerException.
	 */
	public Callout90Compat(Map<String, Double> adjs) {
		this();

		Double value;
		if ((value = adjs.get(NAME_ADJ1)) != null)
			adj1 = value;
		if ((value = adjs.get(NAME_ADJ2)) != null)
			adj2 = value;
		if ((value = adjs.get(NAME_ADJ3)) != null)
			adj3 = value;
		if ((value = adjs.get(NAME_ADJ4)) != null)
			adj4 = value;
	}

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			/**
			 * 线条
			 */
			CommonPath path = new CommonPath();
			path.setWidth(21600);
			path.setHeight(21600);
			path.addCommand(new MoveToCommand(lineStartX, lineStartY));
			path.addCommand(new LineToCommand(lineEndX, lineEndY));
			path.setFill(CommonPath.Fill.None);
			list.add(path);
		}
		{
			/**
			 * 区域
			 */
			CommonPath path = new CommonPath();
			path.setWidth(21600);
			path.setHeight(21600);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(21600, 0));
			path.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
			path.addCommand(new LineToCommand(0, 21600));
			// Only the region path has its stroke turned off here; the line path has its fill
			// turned off instead.
			path.setStroke(false);
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {

		// The text area is the full w by h area and does not depend on the adjustments.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	protected void update() {
		lineStartX = adj1;
		lineStartY = adj2;
		lineEndX = adj3;
		lineEndY = adj4;

	}
}
