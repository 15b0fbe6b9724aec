/*
 * Collects trace point records in document order. Each matching child element appends a new point
 * to the list and is returned so the parser can fill its attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LaserTrace extends ElementRecord {	
	
   //成员
	public List<CT_LaserTracePoint> tracePt = new ArrayList<CT_LaserTracePoint>();

	public void setAttributes(Attributes attrs) throws SAXException{}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if("tracePt".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			CT_LaserTracePoint tmp = new CT_LaserTracePoint();
			this.tracePt.add(tmp);
			return tmp;
		}
		// Any other child, or tracePt in a different namespace, throws an unchecked exception and
		// ends parsing.
		throw new RuntimeException("Element 'CT_LaserTrace' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
