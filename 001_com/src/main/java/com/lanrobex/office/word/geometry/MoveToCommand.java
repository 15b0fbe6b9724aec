package com.lanrobex.office.word.geometry;

/**
 * Starts a new subpath at (x, y).
 */
public class MoveToCommand extends Command {
    private final double x;
    private final double y;

    /**
     * Starts a subpath without drawing; a later close returns to (x, y).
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
