package com.lanrobex.office.powerpoint.geometry;

/**
 * Gives a shape its geometry: a preset shape, a compat shape or a freeform.
 */
public interface IGeometryProvider {

	/**
	 * The geometry the shape is drawn with, whichever kind supplies it.
	 */
	Geometry getGeometry();
}
