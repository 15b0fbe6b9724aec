/*
 * Accumulates bookmark records in document order. Each matching bmk child appends a new
 * CT_MediaBookmark and returns it so its attributes can be set; any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MediaBookmarkList extends ElementRecord {	
	
   //成员
	public List<CT_MediaBookmark> bmk = new ArrayList<CT_MediaBookmark>();

	public void setAttributes(Attributes attrs) throws SAXException{}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if("bmk".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			CT_MediaBookmark tmp = new CT_MediaBookmark();
			this.bmk.add(tmp);
			return tmp;
		}
		// A bmk child in a namespace other than the expected one also ends up here.
		throw new RuntimeException("Element 'CT_MediaBookmarkList' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
