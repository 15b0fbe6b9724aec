/*
 * Gathers trace records in document order. Each matching child adds a new CT_LaserTrace to the
 * list and returns it so the parser can fill it with points; any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LaserTraceList extends ElementRecord {	
	
   //成员
	public List<CT_LaserTrace> tracePtLst = new ArrayList<CT_LaserTrace>();

	public void setAttributes(Attributes attrs) throws SAXException{}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		// The child name checked is tracePtLst, and each occurrence creates its own CT_LaserTrace,
		// so one list record can hold several traces.
		if("tracePtLst".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			CT_LaserTrace tmp = new CT_LaserTrace();
			this.tracePtLst.add(tmp);
			return tmp;
		}
		throw new RuntimeException("Element 'CT_LaserTraceList' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
