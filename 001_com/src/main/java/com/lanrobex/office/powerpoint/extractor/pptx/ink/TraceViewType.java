/*
 * Holds the attributes of an ink trace view element. setAttributes copies the xml:id and the
 * unqualified traceDataRef, from and to attributes into public string fields. The element takes no
 * children, so either child-lookup overload ends in the RuntimeException from the two-argument
 * version.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inline ink trace view information
 */
public class TraceViewType extends ElementRecord {
	// The id member.
	public String id;;
	// The traceDataRef member.
	public String traceDataRef;;
	// The from member.
	public String from;;
	// The to member.
	public String to;;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each attribute is read only when present, so a missing one leaves its field null rather
		// than empty.
		String temp;
		// check id
		if ((temp = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id")) != null) {
			this.id = new String(temp);
		}
		// check traceDataRef
		if ((temp = attributes.getValue("", "traceDataRef")) != null) {
			this.traceDataRef = new String(temp);
		}
		// check from
		if ((temp = attributes.getValue("", "from")) != null) {
			this.from = new String(temp);
		}
		// check to
		if ((temp = attributes.getValue("", "to")) != null) {
			this.to = new String(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'TraceViewType' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
