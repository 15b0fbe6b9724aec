/*
 * Holds the properties child of a custom XML element: an optional placeholder and any number of
 * attr entries, each created on demand by getHandlerWithSetMember.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomXmlPr extends ElementRecord{
	
	public CT_String placeholder;

	public List<CT_Attr> attr = new ArrayList<CT_Attr>();

	/**
	 * All attributes on this tag are ignored.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result = null;
		// A repeated placeholder replaces the earlier one, while each attr is appended.
		if ("placeholder".equals(name)) {
			this.placeholder = new CT_String();
			result = this.placeholder;
		}else if ("attr".equals(name)) {
			result = new CT_Attr();
			this.attr.add((CT_Attr)result);
		}else{
			throw new RuntimeException("Element 'CT_CustomXmlPr' sholdn't have child element '" + name + "'!");
		}
		return result;
	}
}
