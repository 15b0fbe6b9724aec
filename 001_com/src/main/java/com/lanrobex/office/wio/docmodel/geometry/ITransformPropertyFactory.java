package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Reads a shape's position, size and rotation from an imported file.
 */
public interface ITransformPropertyFactory {

	/**
	 * Implemented per import format; gives position, size and rotation together.
	 */
	TransformProperty getTransformProperty();
}
