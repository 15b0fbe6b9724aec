package com.lanrobex.office.powerpoint.geometry;

/**
 * ArcTo: an arc of the ellipse with radii wR, hR, continuing from the current point; the start
 * angle and swing angle are in 60000ths of a degree.
 */
public class ArcToCommand extends Command {

	private final double wR;

	private final double hR;

	private final double stAng;

	private final double swAng;

	/**
	 * Angles are kept as given, not converted: 5400000 means 90 degrees, and a negative swing runs
	 * the other way.
	 */
	public ArcToCommand(double wR, double hR, double stAng, double swAng) {
		this.wR = wR;
		this.hR = hR;
		this.stAng = stAng;
		this.swAng = swAng;
	}

	public double getwR() {
		return wR;
	}

	public double gethR() {
		return hR;
	}

	public double getStAng() {
		return stAng;
	}

	public double getSwAng() {
		return swAng;
	}
}
