/*
 * Builds a bent arrow as one closed path in 21600-unit space. A vertical shaft rises from the
 * bottom-left, two elliptical quadrant arcs turn it right, and a horizontal shaft ends in an
 * arrowhead tipped at (21600, 6079). adj1 sets the x of the arrowhead base and adj2 the shaft's
 * top edge. update() derives the other edges, and getTextRectangle scales them to the current w
 * and h.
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

public class BentArrowCompat extends GeometryCompat {
	
	public static final double ADJ1 = 15126d;
	public static final double ADJ2 = 2912d;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	private double bodyRight;
	private double bodyTop;
	private double bottomEdge;
	private double innerLeft;
	private double textWidth;

	public BentArrowCompat(){	}
	
	public BentArrowCompat(double adj1, double adj2){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public BentArrowCompat(Map<String, Double> adjs){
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
	}
	
	@Override
	public List<CommonPath> getPaths() {
		
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath p = new CommonPath();
		p.setWidth(21600d);
		p.setHeight(21600d);
		
		p.addCommand(new MoveToCommand(21600d, 6079d));
		p.addCommand(new LineToCommand(bodyRight, 0d));
		p.addCommand(new LineToCommand(bodyRight, bodyTop));
		// This point starts the outer arc. With defaults it leaves (12427, 2912) horizontally and
		// ends at (0, 12158), with radii 12427 and 9246.
		p.addCommand(new LineToCommand(12427d, bodyTop));
		
		// outer bend, as an elliptical quadrant
		p.addCommand(computeEllipicalQaudrant2ArcTo(true, 12427d, bodyTop, 0d, 12158d));
		
		p.addCommand(new LineToCommand(0d, 21600d));
		p.addCommand(new LineToCommand(innerLeft, 21600d));
		// The inner arc that follows leaves this point vertically. With defaults it starts at 180
		// degrees and sweeps +90 degrees to (12427, 9246).
		p.addCommand(new LineToCommand(innerLeft, 12158d));
		
		// inner bend, as an elliptical quadrant
		p.addCommand(computeEllipicalQaudrant2ArcTo(false, innerLeft, 12158d, 12427d, bottomEdge));
		
		
		p.addCommand(new LineToCommand(bodyRight, bottomEdge));
		p.addCommand(new LineToCommand(bodyRight, 12158d));
		
		p.addCommand(new CloseCommand());
		paths.add(p);
		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// x is fixed at 0.5753 of the width; the other values are 21600-unit edges scaled to w and
		// h and truncated to int.
		return new Rectangle((int)(0.575324074074074*w), (int)(bodyTop/21600d*h), (int)(textWidth/21600d*w), (int)(bottomEdge/21600d*h));
	}

	@Override
	protected void update() {
		bodyRight = adj1;
		bodyTop = adj2;
		
		// With the default adj2 of 2912, this is 9246, the lower edge of the horizontal shaft.
		bottomEdge = 12158d-adj2;
		
		
		double defaultInnerLeft = (12158D-adj2+0D-adj2);
		// With adj2 of 2912: 12158 - 2912 - 2912 = 6334, scaled by 32768/32059 to about 6474, the
		// right edge of the vertical shaft.
		innerLeft = defaultInnerLeft*32768d/32059D;
		
		
		double innerMidX = innerLeft*1d/2d;
		
		double bodyWidth = 21600D-adj1;
		double scaleFactor = (bodyWidth*adj2/6079D);
		
		// Defaults: (21600 - 15126) * 2912 / 6079 is about 3101, plus 15126 gives about 18227.
		textWidth = scaleFactor + adj1 - 0D;
		
	}

}
