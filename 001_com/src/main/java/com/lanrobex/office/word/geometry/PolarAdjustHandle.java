package com.lanrobex.office.word.geometry;

/**
 * Handle described by polar limits; every bound is a nullable Double, so null stands for a limit
 * that was never set.
 */
public class PolarAdjustHandle extends AdjustHandle {
    private Double minRadial;
    private Double maxRadial;
    private Double refRadial;
    private Double minAngle;
    private Double maxAngle;
    private Double refAngle;

    /**
     * Only the handle position is required; radial and angle limits are optional and start null.
     */
    public PolarAdjustHandle(double x, double y) {
        super(x, y);
    }

    public void setRefRadial(Double refRadial) {
        this.refRadial = refRadial;
    }

    public void setMinRadial(Double minRadial) {
        this.minRadial = minRadial;
    }

    public void setMaxRadial(Double maxRadial) {
        this.maxRadial = maxRadial;
    }

    public void setRefAngle(Double refAngle) {
        this.refAngle = refAngle;
    }

    public void setMinAngle(Double minAngle) {
        this.minAngle = minAngle;
    }

    public void setMaxAngle(Double maxAngle) {
        this.maxAngle = maxAngle;
    }
}
