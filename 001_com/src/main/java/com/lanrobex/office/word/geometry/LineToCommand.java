package com.lanrobex.office.word.geometry;

/**
 * A straight line from the current point to (x, y).
 */
public class LineToCommand extends Command {
    private final double x;
    private final double y;

    /**
     * (x, y) is the end point and becomes the next current point.
     */
    public LineToCommand(double x, double y) {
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
