/*
 * Draws a callout as two paths in a 21600-by-21600 space: an unfilled accent line whose endpoints
 * are the four adjustments, and a closed rectangle around the box. Adjustments come from defaults,
 * explicit doubles or a map keyed by name. update() copies them into the line endpoints, so
 * getPaths sees zeros until update() has run.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccentBorderCallout90Compat extends GeometryCompat {
	
	/**
	 * With the defaults, the line runs from (-1800, 24300) up to (-1800, 4050): left of the box,
	 * and starting below its bottom edge.
	 */
	public static final double ADJ1 =-1800d;
	public static final double ADJ2=24300d;
	public static final double ADJ3=-1800d;
	public static final double ADJ4=4050d;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double startX;
	private double startY;
	private double endX;
	private double endY;
	
	public AccentBorderCallout90Compat(){	}
	public AccentBorderCallout90Compat(double adj1, double adj2, double adj3, double adj4){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}
	
	/**
	 * Each key is read on its own, and a missing key or null value keeps that default. A null map
	 * throws NullPointerException on the first get.
	 */
	public AccentBorderCallout90Compat(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
		value = adjs.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value;
		}
		value = adjs.get(NAME_ADJ4);
		if (value != null) {
			adj4 = value;
		}
	}
	
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<>();

		CommonPath accentPath = new CommonPath();
		accentPath.setWidth(21600D);
		accentPath.setHeight(21600D);
		accentPath.addCommand(new MoveToCommand(startX, startY));
		accentPath.addCommand(new LineToCommand(endX, endY));
		accentPath.setFill(CommonPath.Fill.None);
		pathList.add(accentPath);
		
		CommonPath borderPath = new CommonPath();
		borderPath.setWidth(21600D);
		borderPath.setHeight(21600D);
		borderPath.addCommand(new MoveToCommand(0d, 0d));
		borderPath.addCommand(new LineToCommand(21600d, 0d));
		// The relative step (0, 21600) from (21600, 0) yields the corner (21600, 21600).
		borderPath.addCommand(computeRLineTo2LineTo(21600d, 0d, 0d, 21600d));
		borderPath.addCommand(new LineToCommand(0d,21600d));
		
		borderPath.addCommand(new CloseCommand());
		pathList.add(borderPath);
		return pathList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area is the whole shape, with w and h truncated to int.
		return new Rectangle(0, 0, (int)w, (int)h);
	}

	@Override
	protected void update() {
		// Plain copies; the adjustments are already coordinates in 21600-unit space.
		startX = adj1;
		startY = adj2;
		endX = adj3;
		endY = adj4;
		

	}

}
