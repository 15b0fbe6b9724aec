/*
 * Describes a tblBorders element as a sequence of six border children: top, left, bottom, right,
 * insideH and insideV. Each is parsed by its own DocxBorderHandler instance. All six report to the
 * same observer and are given the same DrawMLTheme.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;

public class DocxTblBorderHandler extends OOXMLSequenceHandler {

	public DocxTblBorderHandler(DocxBorderHandler.IDocxBorderObserver observer,
			DrawMLTheme theTheme) {
		super("tblBorders");
		OOXMLSequenceDescriptor[] lDescriptors = { new DocxSequenceDescriptor(
				"top", new DocxBorderHandler(observer, theTheme)),
				new DocxSequenceDescriptor("left", new DocxBorderHandler(
						observer, theTheme)),
				new DocxSequenceDescriptor("bottom", new DocxBorderHandler(
						observer, theTheme)),
				new DocxSequenceDescriptor("right", new DocxBorderHandler(
						observer, theTheme)),
				new DocxSequenceDescriptor("insideH", new DocxBorderHandler(
						observer, theTheme)),
				new DocxSequenceDescriptor("insideV", new DocxBorderHandler(
						observer, theTheme)) };
		_sequenceDescription = lDescriptors;
	}
}
