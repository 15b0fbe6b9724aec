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
 * "Left-Right-Up Arrow"(<code>leftRightUpArrow</code>): A three point arrow shape aligned with:
 * <ul>
 * <li>A top point</li>
 * <li>A bottom left point</li>
 * <li>A bottom right point</li>
 * </ul>
 * 
 */
public class LeftRightUpArrowCompat extends GeometryCompat {

	/**
	 * <code>adj1</code> attribute name and default value.
	 */
	public final static String NAME_ADJ1 = "adj1";
	public final static double ADJ1 = 6480;

	/**
	 * <code>adj2</code> attribute name and default value.
	 */
	public final static String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 8640;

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
	private double leftX, shaftX, shaftY, rightX, mirrorShaftX, headY, bodyTopY, headLeftX, centerY, bodyBottomY, headRightX;

	private double textLeftRatio, textRightRatio;

	/**
	 * Constructs the geometry and use the default <code>adj1</code>,
	 * <code>adj2</code>, and <code>adj3</code> values.
	 */
	public LeftRightUpArrowCompat() {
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
	public LeftRightUpArrowCompat(double adj1, double adj2, double adj3) {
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
	public LeftRightUpArrowCompat(Map<String, Double> adjs) {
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
		double lastX = 21600, lastY = 21600;

		CommonPath path = new CommonPath();
		path.setWidth(lastX);
		path.setHeight(lastY);
		// The outline starts at the top point and goes counter-clockwise: top head, left head,
		// bottom body, right head, back to the top.
		path.addCommand(new MoveToCommand(10800, 0));
		path.addCommand(new LineToCommand(leftX, shaftY));
		path.addCommand(new LineToCommand(shaftX, shaftY));
		path.addCommand(new LineToCommand(shaftX, bodyTopY));
		path.addCommand(new LineToCommand(headLeftX, bodyTopY));
		path.addCommand(new LineToCommand(headLeftX, headY));
		path.addCommand(new LineToCommand(0, centerY));
		// The left and right head tips reach y = 21600, the bottom of the path space.
		path.addCommand(new LineToCommand(headLeftX, 21600));
		path.addCommand(new LineToCommand(headLeftX, bodyBottomY));
		path.addCommand(new LineToCommand(headRightX, bodyBottomY));
		path.addCommand(new LineToCommand(headRightX, 21600));
		path.addCommand(new LineToCommand(21600, centerY));
		path.addCommand(new LineToCommand(headRightX, headY));
		path.addCommand(new LineToCommand(headRightX, bodyTopY));
		path.addCommand(new LineToCommand(mirrorShaftX, bodyTopY));
		path.addCommand(new LineToCommand(mirrorShaftX, shaftY));
		path.addCommand(new LineToCommand(rightX, shaftY));
		path.addCommand(new CloseCommand());
		generalPaths.add(path);

		return generalPaths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box runs vertically from bodyTopY to bodyBottomY, so it stays inside the
		// horizontal shaft.
		return new Rectangle((int) (((textLeftRatio) / 21600) * w), (int) ((bodyTopY / 21600) * h), (int) (((textRightRatio) / 21600) * w),
				(int) ((bodyBottomY / 21600) * h));

	}

	@Override
	protected void update() {
		leftX = adj1;
		shaftX = adj2;
		shaftY = adj3;
		rightX = 21600 - adj1;
		mirrorShaftX = 21600 - adj2;

		// All vertical positions are scaled by 21600 / (21600 - adj1); adj1 = 21600 divides by
		// zero. With adj1 = 6480 the factor is about 1.4286, so centerY = 15429.
		headY = adj1 * 21600 / (21600 - adj1);
		bodyTopY = adj2 * 21600 / (21600 - adj1);
		// Horizontal head positions shrink by (21600 - adj1) / 21600; with adj1 = 6480 and adj3 =
		// 6171 this gives headLeftX = 4320.
		headLeftX = adj3 * (21600 - adj1) / 21600;
		centerY = 10800 * 21600 / (21600 - adj1);
		bodyBottomY = (21600 - adj2) * 21600 / (21600 - adj1);
		headRightX = 21600 - adj3 * (21600 - adj1) / 21600;

		double f42 = adj1 * 21600 / (21600 - adj1) + 0 - 10800 * 21600 / (21600 - adj1);
		double f43 = adj2 * 21600 / (21600 - adj1) + 0 - 10800 * 21600 / (21600 - adj1);
		// The ratio's denominator is headY - centerY, zero when adj1 = 10800; the defaults give
		// (12343 - 15429) * 4320 / (9257 - 15429) = 2160.
		textLeftRatio = (adj2 * 21600 / (21600 - adj1) + 0 - 10800 * 21600 / (21600 - adj1)) * (adj3 * (21600 - adj1) / 21600) / (adj1 * 21600 / (21600 - adj1) + 0 - 10800 * 21600 / (21600 - adj1));
		// textRightRatio mirrors textLeftRatio about 21600, keeping the text box horizontally
		// centred.
		textRightRatio = 21600 - (adj2 * 21600 / (21600 - adj1) + 0 - 10800 * 21600 / (21600 - adj1)) * (adj3 * (21600 - adj1) / 21600) / (adj1 * 21600 / (21600 - adj1) + 0 - 10800 * 21600 / (21600 - adj1));

		double f44 = adj1 + 0 - 10800;
		double f45 = adj2 + 0 - 10800;

		double f57 = adj3 * (adj2 + 0 - 10800) / (adj1 + 0 - 10800);

	}

}
