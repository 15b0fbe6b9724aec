/*
 * Leaf record that keeps only the val attribute from the WordprocessingML main namespace and
 * rejects every child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RubyAlign extends ElementRecord{
public String val;

@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	throw new RuntimeException("Element 'CT_RubyAlign' sholdn't have child element '"+uri+"'!");
}

@Override
public void setAttributes(Attributes attrs) throws SAXException {
	
	String value=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
	// val must be present, since new String throws NullPointerException on a missing value.
	this.val=new String(value);

}

}
