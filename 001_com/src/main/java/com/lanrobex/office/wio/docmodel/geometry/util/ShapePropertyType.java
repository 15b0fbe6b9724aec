package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Which format a shape's properties came from.
 */
public enum ShapePropertyType {
	/**
	 * There are two sources: the .doc binary format and the docx format.
	 */
	DocShape, DocxShape
}
