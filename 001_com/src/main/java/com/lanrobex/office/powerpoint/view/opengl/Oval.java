/*
 * Models an ellipse with semi-axes a and b centred at (x, y) and splits its perimeter into n arcs
 * of roughly equal length. Lengths are found numerically by adding radius times the step, with
 * angles in degrees converted to radians. getPoints turns the chosen angles into coordinates.
 */
package com.lanrobex.office.powerpoint.view.opengl;

class Oval {

	private double a;
	private double b;
	private double x;
	private double y;

	final double PI = 3.141592653589793;

	public Oval(double dblA, double dblB, double dblX, double dblY) {
		a = dblA;
		b = dblB;
		x = dblX;
		y = dblY;
	}

	public double getA() {
		return a;
	}

	public double getB() {
		return b;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * Sums sqrt(a²cos² + b²sin²) times the step in radians for each step from start up to end. For
	 * a circle of radius r over 0 to 360 this approaches 2πr.
	 */
	public double getArkLength(double startAngle, double endAngle, double step) {
		double l = 0f;
		for (double agl = startAngle; agl < endAngle; agl += step) {
			double f = PI * agl / 180;
			double r = Math.sqrt(a * a * Math.cos(f) * Math.cos(f) + b * b
					* Math.sin(f) * Math.sin(f));
			l += r * step * PI / 180;
		}
		return l;
	}

	public double getCircleLength() {
		// Averages three estimates of the full perimeter: a quarter times four, a half times two,
		// and one full turn.
		double l1 = 4 * getArkLength(0, 90, 0.05);
		double l2 = 2 * getArkLength(0, 180, 0.05);
		double l3 = getArkLength(0, 360, 0.05);
		return (l1 + l2 + l3) / 3;
	}

	/**
	 * Walks once round from startAngle, adding the arc element at each step, and records the
	 * current angle each time the running length crosses the next i·l/n mark. On a circle with n =
	 * 4 this gives about 0, 90, 180 and 270. Entries not reached before the walk ends stay 0.
	 */
	public double[] getAngles(int n, double startAngle, double step) {
		double curLen = 0f;
		double[] angles = new double[n];
		double l = this.getCircleLength();
		int i = 0;
		angles[i] = startAngle;
		for (double agl = startAngle; agl < 360 + startAngle; agl += step) {
			double f = PI * agl / 180;
			double r = Math.sqrt(a * a * Math.sin(f) * Math.sin(f) + b * b
					* Math.cos(f) * Math.cos(f));
			curLen += r * step * PI / 180;
			// A split angle is taken once the running length reaches the next equal share.
			if (i + 1 < n && curLen >= (i + 1) * l / n) {
				angles[++i] = agl;
				if (i + 1 == n)
					break;
			}
		}
		return angles;
	}

	public double[][] getPoints(int n, double startAngle, double step) {
		double[][] points = new double[n][2];
		double[] angles = getAngles(n, startAngle, step);
		for (int i = 0; i < n; i++) {
			// Each angle becomes the point (x + a·cos, y + b·sin).
			points[i][0] = (x + a * Math.cos(angles[i] * PI / 180));
			points[i][1] = (y + b * Math.sin(angles[i] * PI / 180));
		}
		return points;
	}

}
