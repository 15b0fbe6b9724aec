/*
 * Holds the properties element of a smart tag, made only of a list of attr children. It reads no
 * attributes of its own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SmartTagPr extends ElementRecord {

	public List<CT_Attr> attr = new ArrayList<CT_Attr>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		ElementRecord tmp = null;

		if ("attr".equals(localName)) {

			// Each attr child becomes a new CT_Attr appended in document order. Any other child
			// name throws a RuntimeException.
			tmp = new CT_Attr();

			attr.add((CT_Attr) tmp);

		} else {

			throw new RuntimeException("Element 'CT_SmartTagPr' sholdn't have child element '" + localName + "'!");

		}

		return tmp;

	}

}
