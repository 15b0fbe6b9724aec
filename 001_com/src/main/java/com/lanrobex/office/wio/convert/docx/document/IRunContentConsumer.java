package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;

/**
 * Takes the content of a run as a docx is read: text, tabs, breaks, symbols, notes and their references, comment references, pictures, objects, drawings and VML shapes.
 */
public interface IRunContentConsumer {

	void addShape(OfficeElement element);

	/**
	 * The type is a boxed Short and so can be null.
	 */
	void addShapeType(String id, Short type);

	void insertEndnoteRef();

	void commentReference(String commentID);

	void insertFootnoteRef();

	/**
	 * Only content[offset] through content[offset + length - 1] belong to this call.
	 */
	void text(char[] content, int offset, int length);

	void insertSymbol(String fontName, int code);

	void insertTab();

	/**
	 * The annotation reference and the three breaks may throw OOXMLException; text, tab and symbol
	 * insertion may not.
	 */
	void insertAnnotationRef() throws OOXMLException;

	void insertTextWrappingBreak() throws OOXMLException;

	void insertPageBreak() throws OOXMLException;

	void insertColumnBreak() throws OOXMLException;

	void addDrawing(OfficeElement element);

	void insertFootnote(String noteID, boolean hidden);

	void insertEndnote(String noteID, boolean hidden);

	/**
	 * Images and objects carry a width and height; pictures carry only the relationship id and
	 * unknown data.
	 */
	void insertImage(String relationshipID, int width, int height, boolean hidden, int drawingID,
			SimpleUnknownDataProperty unknownData) throws OOXMLException;

	void insertObject(String relationshipID, int width, int height, SimpleUnknownDataProperty unknownData)
			throws OOXMLException;

	void insertPicture(String relationshipID, SimpleUnknownDataProperty unknownData) throws OOXMLException;
}
