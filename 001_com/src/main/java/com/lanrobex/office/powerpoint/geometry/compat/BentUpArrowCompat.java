/*
 * Builds an up-pointing arrow on an L-shaped stem as one closed path of straight lines in
 * 21600-unit space. adj1 is the arrowhead's left x, adj2 the stem's right x and adj3 the y of the
 * arrowhead base. update() derives the tip, the stem's left edge and the top of the horizontal
 * foot, which getPaths and getTextRectangle read.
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

public class BentUpArrowCompat extends GeometryCompat {
	
	public static final double ADJ1 = 9257d;
	public static final double ADJ2 = 18514d;
	public static final double ADJ3 = 7200d;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	
	private double arrowLeft;
	private double stemRight;
	private double stemTop;
	private double arrowTipX;
	private double stemLeft;
	private double stemBottom;

	/**
	 * Create a bentUpArrow geometry
	 */
	public BentUpArrowCompat(){	}
	
	public BentUpArrowCompat(double adj1, double adj2, double adj3){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}
	
	/**
	 * A missing key or null value keeps that adjustment's default.
	 */
	public BentUpArrowCompat(Map<String, Double> adjs){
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
	}
	
	@Override
	public List<CommonPath> getPaths() {
		
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath p = new CommonPath();
		p.setWidth(21600d);
		p.setHeight(21600d);
		
		// With defaults the outline runs (15428.5, 0), (9257, 7200), (12343, 7200), (12343, about
		// 14400), (0, 14400), (0, 21600), (18514, 21600), (18514, 7200), (21600, 7200), and then
		// closes back to the tip.
		p.addCommand(new MoveToCommand(arrowTipX, 0d));
		p.addCommand(new LineToCommand(arrowLeft, stemTop));
		p.addCommand(new LineToCommand(stemLeft, stemTop));
		p.addCommand(new LineToCommand(stemLeft, stemBottom));
		p.addCommand(new LineToCommand(0d,stemBottom));
		p.addCommand(new LineToCommand(0d, 21600d));
		p.addCommand(new LineToCommand(stemRight, 21600d));
		p.addCommand(new LineToCommand(stemRight, stemTop));
		p.addCommand(new LineToCommand(21600d, stemTop));
		
		p.addCommand(new CloseCommand());
		paths.add(p);
		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Covers the horizontal foot: with defaults, about two thirds down the height to the
		// bottom, across 18514/21600 of the width.
		return new Rectangle((int)(0D*w), (int)(stemBottom/21600D*h), (int)(stemRight/21600D*w), (int)(1D*h));
	}

	@Override
	protected void update() {
		
		arrowLeft = adj1;
		stemRight = adj2;
		stemTop = adj3;

		double adjust = adj1*1d/2d;
		// The tip is midway between arrowLeft and the right edge 21600: by default 9257 / 2 +
		// 10800 = 15428.5.
		arrowTipX = adj1*1d/2d + 10800d - 0d;
		// By default 21600 + 9257 - 18514 = 12343, so the stem is 18514 - 12343 = 6171 wide.
		stemLeft = 21600d + adj1 - adj2;
		
		double arrowTipY = adj2 + adj3 - 0d;
		double dy1 = ( adj2 + adj3 - 0d)* 1d/2d;
		double ch1a = adj2 *2d/1d;
		double ch1 = adj2 *2d/1d + 0d - 21600d;
		
		double adjustedTipX = 21600d*adj1/adj2;
		double tipX = 21600d*(adj1*1d/2d + 10800d - 0d)/adj2;
		// By default 21600 * 12343 / 18514 is about 14400. An adj2 of zero gives an infinite or
		// NaN value, since this is floating-point division.
		stemBottom = 21600d* (21600d + adj1 - adj2)/adj2;
		
		double ch2 =  (adj2 + adj3 - 0d)* 1d/2d;
		double dy2 = 21600d*ch2/adj2;
		double yd = adj2*1d/2d;
		
		double yd2 = 21600d + adj1 - adj2 + 0d - (adj1*1d/2d + 10800d - 0d);
		double dx2 =  adj1 + 0d - (adj1*1d/2d + 10800d -  0d);
		double dy3 = adj3*(21600d + adj1 - adj2 + 0d  - (adj1*1d/2d + 10800d - 0d))/(adj1+0d-(adj1*1d/2d + 10800d-0d));

		
		
	}

}
