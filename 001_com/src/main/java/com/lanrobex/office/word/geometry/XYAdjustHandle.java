package com.lanrobex.office.word.geometry;

/**
 * A handle that moves along x and y within limits; a null limit was never set.
 */
public class XYAdjustHandle extends AdjustHandle {
    /**
     * Each limit stays null until its setter runs. The setters take a primitive, so a limit, once
     * set, is never null again.
     */
    private Double minX;
    private Double maxX;
    private Double refX;
    private Double minY;
    private Double maxY;
    private Double refY;

    public XYAdjustHandle(double x, double y) {
        super(x, y);
    }

    public void setRefX(double refX) {
        this.refX = refX;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public void setRefY(double refY) {
        this.refY = refY;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }
}
