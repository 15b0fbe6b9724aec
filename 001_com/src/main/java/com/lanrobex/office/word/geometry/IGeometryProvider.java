package com.lanrobex.office.word.geometry;

/**
 * Hands out the geometry of a shape (a preset one, or a freeform one).
 */
public interface IGeometryProvider {

    /**
     * Returns the shape's geometry, whether preset or freeform.
     */
    Geometry getGeometry();
}
