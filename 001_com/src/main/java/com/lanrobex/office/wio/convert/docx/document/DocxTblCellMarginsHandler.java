/*
 * Describes a cell-margin element, whose tag name the caller supplies, as a sequence of top, left,
 * bottom and right children. Each is read by its own DocxTblWHandler, and all four report to one
 * shared observer. Taking the tag name as a parameter lets one layout serve margin elements with
 * different names.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;

public class DocxTblCellMarginsHandler extends OOXMLSequenceHandler {

	public DocxTblCellMarginsHandler(DocxTblWHandler.ITblWObserver observer, String theTagName) {
		super(theTagName);
		OOXMLSequenceDescriptor[] lDescriptors = {
				new DocxSequenceDescriptor("top", new DocxTblWHandler(observer)),
				new DocxSequenceDescriptor("left", new DocxTblWHandler(observer)),
				new DocxSequenceDescriptor("bottom", new DocxTblWHandler(
						observer)),
				new DocxSequenceDescriptor("right", new DocxTblWHandler(
						observer)) };
		_sequenceDescription = lDescriptors;
	}
}
