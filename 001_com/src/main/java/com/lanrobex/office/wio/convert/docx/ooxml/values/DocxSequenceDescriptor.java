/*
 * Sequence descriptor that ties a child tag and its handler to the main document namespace, ID -1.
 */
package com.lanrobex.office.wio.convert.docx.ooxml.values;

import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

public class DocxSequenceDescriptor extends OOXMLSequenceDescriptor {
	public DocxSequenceDescriptor(String tagName,
			OOXMLTagHandler handler) {
		super(-1, tagName, handler);
	}
}
