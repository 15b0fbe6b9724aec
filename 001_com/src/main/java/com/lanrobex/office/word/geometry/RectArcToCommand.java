package com.lanrobex.office.word.geometry;

/**
 * An arc of the ellipse inscribed in the rectangle at (xR, yR) of size wR by hR, from stAng
 * sweeping swAng (60000ths of a degree).
 */
public class RectArcToCommand extends ArcToCommand {
    private final double xR;
    private final double yR;

    /**
     * xR and yR place the bounding rectangle; wR, hR and the angles pass unchanged to
     * ArcToCommand.
     */
    public RectArcToCommand(double xR, double yR, double wR, double hR, double stAng, double swAng) {
        super(wR, hR, stAng, swAng);
        this.xR = xR;
        this.yR = yR;
    }

    public double getxR() {
        return xR;
    }

    public double getyR() {
        return yR;
    }
}
