package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.word.geometry.property.GeometryProperty;

/**
 * Reads a shape's geometry from an imported file.
 */
public interface IGeometryPropertyFactory {

	/**
	 * Implemented per import format; the caller gets a document-model geometry.
	 */
	GeometryProperty getGeometryProperty();
}
