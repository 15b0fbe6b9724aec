/*
 * An adjust handle at a point that can carry radial and angular minimum, maximum and reference
 * values, each set by its own setter.
 */
package com.lanrobex.office.word.geometry;

public class PolarAdjustHandle extends AdjustHandle {
    /**
     * These boxed fields stay null until their setter runs, so an unset limit is distinct from a
     * zero one.
     */
    private Double minRadial;
    private Double maxRadial;
    private Double refRadial;
    private Double minAngle;
    private Double maxAngle;
    private Double refAngle;

    public PolarAdjustHandle(double x, double y) {
        super(x, y);
    }

    public void setRefRadial(double refRadial) {
        this.refRadial = refRadial;
    }

    public void setMinRadial(double minRadial) {
        this.minRadial = minRadial;
    }

    public void setMaxRadial(double maxRadial) {
        this.maxRadial = maxRadial;
    }

    public void setRefAngle(double refAngle) {
        this.refAngle = refAngle;
    }

    public void setMinAngle(double minAngle) {
        this.minAngle = minAngle;
    }

    public void setMaxAngle(double maxAngle) {
        this.maxAngle = maxAngle;
    }
}
