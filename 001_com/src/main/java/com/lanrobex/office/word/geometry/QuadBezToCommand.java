package com.lanrobex.office.word.geometry;

/**
 * A quadratic Bézier curve from the current point through the control point (x1, y1) to (x2, y2).
 */
public class QuadBezToCommand extends Command {
    private final double x1, y1, x2, y2;

    /**
     * (x1, y1) is the single control point; (x2, y2) is the end point and becomes the current
     * point.
     */
    public QuadBezToCommand(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }
}
