/*
 * Holds one element's data as read through SAX. setAttributes copies six attributes from the
 * WordprocessingML main namespace into public fields. getHandlerWithSetMember rejects every child
 * element name, so this record never has children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LsdException extends ElementRecord {
	public String name;
	public String locked;
	public BigInteger uiPriority;
	public String semiHidden;
	public String unhideWhenUsed;
	public String qFormat;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// name is read without a null check. If the attribute is missing, value is null and new
		// String throws NullPointerException. The other five attributes are optional and stay null
		// when absent.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");;
		this.name = new String(value);
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "locked");
		if(value != null) {
			this.locked = new String(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uiPriority");
		if(value != null) {
			// uiPriority must be a decimal integer within long range, otherwise Long.parseLong
			// throws NumberFormatException. For example, "99" becomes BigInteger 99.
			this.uiPriority = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "semiHidden");
		if(value != null) {
			this.semiHidden = new String(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "unhideWhenUsed");
		if(value != null) {
			this.unhideWhenUsed = new String(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "qFormat");
		if(value != null) {
			this.qFormat = new String(value);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LsdException' sholdn't have child element '" + name + "'!");
	}
}
