package com.lanrobex.office.word.geometry;

/**
 * A cubic Bézier curve from the current point through the control points (x1, y1) and (x2, y2) to
 * (x3, y3).
 */
public class CubicBezToCommand extends Command {
    private final double x1, y1, x2, y2, x3, y3;

    /**
     * The parameters come in pairs: the first control point, the second control point, then the
     * end point, which becomes the current point.
     */
    public CubicBezToCommand(double x1, double y1, double x2, double y2, double x3, double y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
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

    public double getX3() {
        return x3;
    }

    public double getY3() {
        return y3;
    }
}
