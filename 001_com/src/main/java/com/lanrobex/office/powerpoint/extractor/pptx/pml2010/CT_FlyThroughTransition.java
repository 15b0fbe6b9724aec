/*
 * Records the direction and bounce flag of a transition element. Fields keep their defaults when
 * an attribute is absent, and children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FlyThroughTransition extends ElementRecord {	
	
	//属性
	public String dir = "in";
	public boolean hasBounce = false;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","dir");
		if(tmp != null)
		{
			// The direction text is stored as given, with no check against allowed values.
			this.dir = new String(tmp);
		}
		
		tmp = attrs.getValue("","hasBounce");
		if(tmp != null)
		{
			// "1" or "true" in any case sets the flag; any other text clears it.
			this.hasBounce = (Boolean.parseBoolean(tmp) || "1".equals(tmp));
		}
		
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_FlyThroughTransition' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
