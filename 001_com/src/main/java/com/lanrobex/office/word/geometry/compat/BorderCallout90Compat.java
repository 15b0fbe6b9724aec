/*
 * Describes a boxed callout as two paths in a 21600-by-21600 box: an unfilled line from (adj1,
 * adj2) to (adj3, adj4), and a closed outline of the whole box. update copies the four adjustments
 * into the line end fields that getPaths reads. It must run before getPaths, or the line starts
 * and ends at 0,0. The text rectangle always covers the full w by h area.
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

/**
 * 带框 90 度的标注线
 */
public class BorderCallout90Compat extends GeometryCompat {
	/**
	 * adj1
	 */
	public static final String NAME_ADJ1 = "adj1";
	/**
	 * adj2
	 */
	public static final String NAME_ADJ2 = "adj2";
	/**
	 * adj3
	 */
	public static final String NAME_ADJ3 = "adj3";
	/**
	 * adj4
	 */
	public static final String NAME_ADJ4 = "adj4";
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

	/**
	 * These are set only by update, and the coordinates may lie outside 0..21600, as with the
	 * default start (-1800, 24300), which is below the box's bottom edge.
	 */
	private double lineStartX, lineStartY, lineEndX, lineEndY;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	public BorderCallout90Compat() {

	}

	public BorderCallout90Compat(double adj1, double adj2, double adj3,
			double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * Keys absent from the map keep their defaults; a null map throws NullPointerException.
	 */
	public BorderCallout90Compat(Map<String, Double> adjs) {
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
			CommonPath path = new CommonPath();
			path.setWidth(21600);
			path.setHeight(21600);
			path.addCommand(new MoveToCommand(lineStartX, lineStartY));
			path.addCommand(new LineToCommand(lineEndX, lineEndY));
			// With no fill, the line path contributes only its stroke.
			path.setFill(CommonPath.Fill.None);
			list.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setWidth(21600);
			path.setHeight(21600);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(21600, 0));
			path.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
			path.addCommand(new LineToCommand(0, 21600));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		int l = 0;
		int t = 0;
		return new Rectangle(l, t, (int) w, (int) h);
	}

	@Override
	protected void update() {
		lineEndY = adj4;
		lineEndX = adj3;
		// With the defaults the line runs straight up at x -1800, from y 24300 to y 4050, left of
		// the box.
		lineStartY = adj2;
		lineStartX = adj1;
	}
}
