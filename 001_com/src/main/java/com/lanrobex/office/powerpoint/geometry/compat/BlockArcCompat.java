/*
 * Builds a closed curved band in a 21600-unit square from two adjustments, adj1 for the angles and
 * adj2 for the radius of the first arc. The constructors only store adj1 and adj2. update derives
 * the radius, start and end angles, both sweeps and the text bounds into fields, and getPaths and
 * getTextRectangle read those fields, so update must run first or they all read 0. getPaths moves
 * to a point on the first circle and arcs along it, then draws a line to the circle of radius
 * 10800, arcs back by the opposite sweep and closes.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockArcCompat extends GeometryCompat {
	/**
	 * Defaults used when a constructor leaves adj1 or adj2 unset; the field initializers below
	 * repeat the same literals.
	 */
	public static final double ADJ1 = 11796480;
	public static final double ADJ2 = 5400;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	private double adj1 = 11796480;
	private double adj2 = 5400;
	
	private double outerRadius;
	private double swingAngle;
	private double innerSwingAngle;
	private double startAngle;
	private double endAngle;
	
	private double textLeft;
	private double textRight;
	private double textTop;
	private double textBottom;
	
	public BlockArcCompat() {
	}
	
	public BlockArcCompat(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	/**
	 * Keys other than adj1 and adj2 are ignored, a missing key keeps the default, and a null map
	 * throws NullPointerException.
	 */
	public BlockArcCompat(Map<String, Double> modifiers) {
		this();
		Double value;
		value = modifiers.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = modifiers.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
	}
	
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<>();
		
		CommonPath path = new CommonPath();  
		path.setWidth(21600);  
		path.setHeight(21600);  
		double tempX;
		double tempY;
		double temp[];
				  
		// Angles are kept scaled by 65536 with the opposite sign, so dividing by -65536 gives the
		// value passed to computeEllipseAngle, and multiplying that by 60000 gives the value
		// ArcToCommand receives; with the default adj1, startAngle -11796480 becomes 180 here and
		// 10800000 in the arc. The returned point is relative to the centre, hence the +10800.
		temp = computeEllipseAngle(outerRadius, outerRadius, startAngle / -65536);
		tempX = temp[0] + 10800;
		tempY = temp[1] + 10800;
		path.addCommand(new MoveToCommand(tempX, tempY));  
		path.addCommand(new ArcToCommand(outerRadius, outerRadius, startAngle / -65536 * 60000, swingAngle / -65536 * 60000)); 
		
		temp = computeEllipseAngle(10800, 10800, endAngle / -65536);
		tempX = temp[0] + 10800;
		tempY = temp[1] + 10800;
		path.addCommand(new LineToCommand(tempX, tempY)); 
		
		// The second arc sweeps by innerSwingAngle, the negation of swingAngle, so it runs back
		// the opposite way along the radius-10800 circle before the path closes.
		path.addCommand(new ArcToCommand(10800, 10800, endAngle / -65536 * 60000, innerSwingAngle / -65536 * 60000));  
		path.addCommand(new CloseCommand());  
		result.add(path);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text bounds are in 21600 units; each is scaled to the shape's w or h and truncated
		// toward zero by the int cast.
		int left = (int) (textLeft / 21600 * w);
		int top = (int) (textTop / 21600 * h);
		int right = (int) (textRight / 21600 * w);
		int bottom = (int) (textBottom / 21600 * h);
		
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	protected void update() {
		outerRadius = adj2;  
		  
		startAngle = 0 - adj1;  
		endAngle = adj1 + 0 - 11796480;  
		  
		// With the default adj1 of 11796480, offsetMinus is 5898240 and offsetPlus 17694720.
		// absOffset is 5898240, above 0, so sweep is 35389440. Subtracting 23592960 twice gives
		// swingAngle -11796480 and innerSwingAngle 11796480.
		double offsetMinus = adj1 + 0 - 5898240;  
		double doubledMinus = offsetMinus * 2 / 1;  
		double offsetPlus = adj1 + 5898240 - 0;  
		double doubledPlus = offsetPlus * 2 / 1;  
		double absAngle = Math.abs(adj1);  
		double absOffset = absAngle + 0 - 5898240;  
		// sweep is wrapped twice by a full turn while it stays positive
		double sweep = absOffset > 0 ? doubledPlus : doubledMinus;  
		double sweepWrapped = sweep + 0 - 23592960;  
		double sweepOnce = sweep > 0 ? sweepWrapped : sweep;  
		double sweepOnceWrapped = sweepOnce + 0 - 23592960;  
		swingAngle = sweepOnce > 0 ? sweepOnceWrapped : sweepOnce;  
		innerSwingAngle = 0 - swingAngle;  
		  
		double angle = Math.toRadians(adj1 / 65535);  
		double innerRadius = 10800 - adj2;  
		double halfThickness = adj2 * 1 / 2;  
		double midRadius = halfThickness + 5400 - 0;  
		double midX = midRadius * Math.cos(angle);  
		double midY = midRadius * Math.sin(angle);  
		double midPointX = midX + 10800 - 0;  
		double midPointY = midY + 10800 - 0;  
		double mirroredMidX = 10800 - midX;  
		double outerEdge = adj2 + 10800 - 0;  
		double handleX = absOffset > 0 ? innerRadius : outerEdge;  
		  
		double outerX = 10800 * Math.cos(angle);  
		double outerY = 10800 * Math.sin(angle);  
		double adjustY = adj2 * Math.sin(angle);  
		double outerPointX = outerX + 10800 - 0;  
		double outerPointY = outerY + 10800 - 0;  
		double adjustPointY = adjustY + 10800 - 0;  
		  
		// The nested tests on offsetPlus, adj1 and offsetMinus choose which computed point bounds
		// the text, and textRight always mirrors textLeft about 21600. For the default adj1 all
		// three tests are positive, giving left 0, top 0, right 21600 and bottom outerPointY,
		// about 10800 because adj1 / 65535 is just over 180 before conversion to radians.
		textLeft = offsetPlus > 0 ? (adj1 > 0 ? (offsetMinus > 0 ? 0 : outerPointX) : 0) : outerPointX;  
		textRight = 21600 - textLeft;  
		textTop = offsetPlus > 0 ? (adj1 > 0 ? (offsetMinus > 0 ? 0 : adjustPointY) : outerPointY) : 0;  
		textBottom = offsetPlus > 0 ? (offsetMinus > 0 ? outerPointY : 21600) : adjustPointY;  
			    
	}
}
