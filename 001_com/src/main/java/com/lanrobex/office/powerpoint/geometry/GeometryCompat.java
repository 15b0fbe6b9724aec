/*
 * Base for the compat shapes, holding static helpers that turn relative or box-described drawing
 * steps into the absolute LineToCommand and ArcToCommand forms their paths use. Arc angles are
 * scaled to 60000ths of a degree, so 90 degrees becomes 5400000.
 */
package com.lanrobex.office.powerpoint.geometry;

public abstract class GeometryCompat extends Geometry {


	/**
	 * Draws a quarter ellipse from (lastX, lastY) to (endX, endY), with radii equal to the x and y
	 * distances. horizontal means the arc leaves the start point moving horizontally. Example:
	 * from (12427, 2912) to (0, 12158) with horizontal true gives radii 12427 and 9246, start 270
	 * degrees and sweep -90 degrees.
	 */
	protected static ArcToCommand computeEllipicalQaudrant2ArcTo(boolean horizontal, double lastX, double lastY, double endX, double endY) {
		double wR = Math.abs(endX - lastX);
		double hR = Math.abs(endY - lastY);
		boolean incX = endX > lastX;
		boolean incY = endY > lastY;
		double stAng;
		double swAng;
		if (horizontal) {
			if (incY) {
				// stAng = PI* 3/2
				stAng = 270 * 60000d;
				if (incX) {
					swAng = 90 * 60000d;
				} else {
					swAng = -90 * 60000d;
				}
			} else {
				// stAng = PI * 0.5
				stAng = 90 * 60000d;
				if (incX) {
					swAng = -90 * 60000d;
				} else {
					swAng = 90 * 60000d;
				}
			}
		} else {
			// Vertical start: the arc begins at the ellipse's left (180) or right (0) point, and
			// the sweep sign picks the quadrant that reaches the end point.
			if (incX) {
				// stAng = PI
				stAng = 180 * 60000d;
				if (incY) {
					swAng = -90 * 60000d;
				} else {
					swAng = 90 * 60000d;
				}
			} else {
				// stAng = 0
				stAng = 0;
				if (incY) {
					swAng = 90 * 60000d;
				} else {
					swAng = -90 * 60000d;
				}
			}
		}
		return new ArcToCommand(wR, hR, stAng, swAng);
	}
	
	
	/**
	 * Relative step to absolute point, e.g. (0, 21600) from (21600, 0) gives (21600, 21600).
	 */
	protected static LineToCommand computeRLineTo2LineTo(double lastX, double lastY, double x, double y){
		return new LineToCommand(lastX+x, lastY+y);
	}
	
	protected static ArcToCommand computeArcTo2ArcTo(boolean clockwise, double left, double top, double right, double bottom, double startX, double startY, double endX, double endY){
		// Despite their names, these hold the box width and height; halving them gives the radii.
		double centerX = right-left;
		double centerY = bottom - top;

		double wR = Math.abs(centerX/2);
		double hR = Math.abs(centerY/2);
		
		// Angles are measured from the box centre with atan2 and then moved into 0 to 360 degrees.
		double startAngle = Math.toDegrees(Math.atan2(startY-(top+bottom)/2, startX-(left+right)/2));
		double endAngle = Math.toDegrees(Math.atan2(endY-(top+bottom)/2, endX-(left+right)/2));
		if(startAngle<0){
			startAngle+=360d;
		}
		if(endAngle<0){
			endAngle+=360d;
		}
		ArcToCommand lastCmd;
		
		//rotational direction
		if(clockwise){
			//clockwise
			double swingAngle;
			// Clockwise sweep is end minus start, wrapped into 0 to 360. For a 0..100 box, start
			// (100, 50) at 0 degrees and end (50, 100) at 90 degrees give a sweep of 90.
			if(endAngle<startAngle){
				swingAngle = endAngle-startAngle+360d;
			}else{
				swingAngle = (endAngle-startAngle);
			}
			lastCmd = new ArcToCommand( wR, hR, startAngle*60000d, swingAngle*60000d);
		}else{
			//counterclockwise
			double swingAngle2;
			if(startAngle>=endAngle){
				swingAngle2 =startAngle-endAngle;
			}else{
				swingAngle2 = startAngle-endAngle+360d;
			}
			// Counterclockwise arcs are emitted starting from the end angle. For the same points,
			// the result is start 90 degrees and sweep 270.
			double startAngle2 = endAngle;
			// Like the clockwise branch, this scales to 60000ths of a degree.
			lastCmd = new ArcToCommand( wR, hR, startAngle2*60000d, swingAngle2*60000d);
		}
		return lastCmd;
	}
	
	/**
	 * Returns the x and y offsets from the centre where a ray at angleValue degrees meets the
	 * ellipse. Example: wR 2, hR 1, 45 degrees gives beta of about 63.4 degrees and the point
	 * (0.894, 0.894).
	 */
	protected static double[] computeEllipseAngle(double wR, double hR, double angleValue){
		double angleRadius = Math.toRadians(angleValue);
		double a = Math.sin(angleRadius)*wR;
		double b = Math.cos(angleRadius)*hR;
		double beta = Math.atan2(a, b);
		double tanBetaA = Math.cos(beta)*wR;
		double tanBetaB = Math.sin(beta)*hR;
			
		return new double[]{tanBetaA, tanBetaB};
	}


}
