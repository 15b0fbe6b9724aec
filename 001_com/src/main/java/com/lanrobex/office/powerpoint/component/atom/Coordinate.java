package com.lanrobex.office.powerpoint.component.atom;

import java.io.Serializable;

/**
 * A point in EMUs: an offset of a shape or of its children's coordinate space.
 */
public class Coordinate implements Serializable {

    private static final long serialVersionUID = 1L;

    public final long x;

    public final long y;

    /**
     * Makes a new object on each call; nothing is cached.
     */
    public static Coordinate of(long x, long y) {
        return new Coordinate(x, y);
    }

    public Coordinate(long x, long y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Coordinate && ((Coordinate) o).x == x && ((Coordinate) o).y == y;
    }

    @Override
    public int hashCode() {
        // Mixes both axes into one int, so coordinates equal by equals give equal hashes.
        return (int) (x * 31 + y);
    }
}
