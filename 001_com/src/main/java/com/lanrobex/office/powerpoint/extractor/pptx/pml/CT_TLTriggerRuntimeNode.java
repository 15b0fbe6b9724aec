/*
 * Record for an element whose only content is a val attribute, kept as a string; any child element
 * is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTriggerRuntimeNode extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String _val = attributes.getValue("val");
			// No null check here: val must be present, since copying a null string would throw.
			val = new String(_val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TLTriggerRuntimeNode' sholdn't have child element '" + name + "'!");
	}
}
