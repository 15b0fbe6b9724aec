/*
 * Builds two rings of vertices, each sampled from an ellipse lying in the x–z plane at the y of a
 * given centre point. The public method picks an angle step from each ellipse's size and passes
 * everything to the private builder, which returns row 0 for the first ring and row 1 for the
 * second.
 */
package com.lanrobex.office.powerpoint.view.opengl;

public class DivideOval {

	private Vertex[][] getVertex(double x1, double y1, double z1, double a1,
			double b1, double step1, double x2, double y2, double z2,
			double a2, double b2, double step2) {
		// Both rows are replaced below by arrays sized to the actual point count.
		Vertex[][] v = new Vertex[2][10];
		double[][] vo1;
		// Zero radii collapse the ring to ten copies of the centre point, so both rows still have
		// matching lengths.
		if (a1 == 0 && b1 == 0) {
			vo1 = new double[10][2];
			for (int k = 0; k < 10; k++) {
				vo1[k][0] = x1;
				vo1[k][1] = z1;
			}
		} else {
			Oval o1 = new Oval(a1, b1, x1, z1);
			// Ten points of roughly equal arc spacing, starting at angle 0.
			vo1 = o1.getPoints(10, 0, step1);
		}
		v[0] = new Vertex[vo1.length];
		for (int i = 0; i < vo1.length; i++) {
			Vertex vertex1 = new Vertex((float) vo1[i][0], (float) y1,
					(float) vo1[i][1]);
			v[0][i] = vertex1;
		}
		double[][] vo2;
		if (a2 == 0 && b2 == 0) {
			vo2 = new double[10][2];
			for (int k = 0; k < 10; k++) {
				vo2[k][0] = x2;
				vo2[k][1] = z2;
			}
		} else {
			Oval o2 = new Oval(a2, b2, x2, z2);
			vo2 = o2.getPoints(10, 0, step2);
		}
		v[1] = new Vertex[vo2.length];
		for (int i = 0; i < vo2.length; i++) {
			Vertex vertex2 = new Vertex((float) vo2[i][0], (float) y2,
					(float) vo2[i][1]);
			v[1][i] = vertex2;
		}
		return v;
	}

	public Vertex[][] getVertex(Vertex p1, double a1, double b1, Vertex p2,
			double a2, double b2) {
		double step1 = getStep(a1, b1);
		double step2 = getStep(a2, b2);
		return getVertex(p1.x, p1.y, p1.z, a1, b1, step1, p2.x, p2.y, p2.z, a2,
				b2, step2);
	}

	/**
	 * Larger ellipses get a finer degree step, divided by 10 for each decimal digit past the
	 * first. For a = 250, b = 40: l goes 250, 25, 2.5 and h reaches 100, giving 0.0005. Radii
	 * under 10 keep 0.05.
	 */
	private double getStep(double a, double b) {
		if (a == 0 && b == 0)
			return 0.05;
		double l = Math.max(a, b);
		int h = 1;
		while (l / 10 >= 1) {
			l /= 10;
			h *= 10;
		}
		return 0.05 / h;
	}

}
