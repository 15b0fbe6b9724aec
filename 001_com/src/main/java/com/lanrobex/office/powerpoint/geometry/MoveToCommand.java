package com.lanrobex.office.powerpoint.geometry;

/**
 * MoveTo: starts a new subpath at the point.
 */
public class MoveToCommand extends Command {

	private final double x;

	private final double y;

	/**
	 * Draws nothing; the commands that follow start from this point.
	 */
	public MoveToCommand(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
