package com.lanrobex.office.word.geometry;

/**
 * An elliptical arc from the current point, on the ellipse of radii wR and hR, from the start angle
 * stAng sweeping swAng (angles in 60000ths of a degree, clockwise).
 */
public class ArcToCommand extends Command {
    private final double wR;
    private final double hR;
    private final double stAng;
    private final double swAng;

    /**
     * Angles are 60000ths of a degree: 5400000 is 90 degrees and 21600000 a full turn. All values
     * are stored as given.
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
