package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HdrFtrRef extends ElementRecord {
	/**
	 * Relationship ID of the referenced header or footer part.
	 */
    public String id;
	/**
	 * Type of this header/footer reference: "even", "first" or "default".
	 */
    public String type;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// id is read from the relationships namespace, unlike type. Both attributes are required:
		// a missing one makes new String(null) throw NullPointerException.
		String value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id = new String(value);
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		type=new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_HdrFtrRef' sholdn't have child element '"+ localName+"'!");
	}

	
}
