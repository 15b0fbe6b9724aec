package com.lanrobex.office.word.geometry;

import java.io.Serializable;

/**
 * A handle at (x, y) by which a shape's adjust values are changed.
 */
public abstract class AdjustHandle implements Serializable {
    private final double x;
    private final double y;

    /**
     * x and y never change after construction; subclasses add limits around them.
     */
    protected AdjustHandle(double x, double y) {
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
