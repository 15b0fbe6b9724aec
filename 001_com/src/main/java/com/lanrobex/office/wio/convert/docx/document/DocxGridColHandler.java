/*
 * Accepts gridCol elements without reading any of their attributes, so column widths are not
 * passed on from this handler.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class DocxGridColHandler extends OOXMLFixedTagAttrOnlyHandler {

	public DocxGridColHandler() {
		super("gridCol");
	}
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
	}
}
