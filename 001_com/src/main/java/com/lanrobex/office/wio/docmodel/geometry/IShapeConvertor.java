package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.word.content.Shape;
import java.io.IOException;

/**
 * Turns a shape of an imported file (.doc Office Art, docx DrawingML or VML) into a document shape.
 */
public interface IShapeConvertor {

	/**
	 * Can fail with IOException while the shape's data is read.
	 */
	Shape convert() throws IOException;
}
