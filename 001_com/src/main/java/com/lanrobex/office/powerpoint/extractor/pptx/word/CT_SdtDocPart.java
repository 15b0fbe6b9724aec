/*
 * Records a document-part setting of a content control from up to three child elements (gallery,
 * category and a uniqueness flag) and ignores the element's attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtDocPart extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// These are single fields: a repeated child overwrites the earlier one, and a child that
		// never appears leaves its field null.
		if ("docPartGallery".equals(localName)) {
			docPartGallery = new CT_String();
			return docPartGallery;
		} else if ("docPartCategory".equals(localName)) {
			docPartCategory = new CT_String();
			return docPartCategory;
		} else if ("docPartUnique".equals(localName)) {
			docPartUnique = new CT_OnOff();
			return docPartUnique;
		} else {
			throw new RuntimeException("Element 'CT_SdtDocPart' sholdn't have child element '" + localName + "'!");
		}
	}

	public CT_String docPartGallery;
	public CT_String docPartCategory;
	public CT_OnOff docPartUnique;
}
