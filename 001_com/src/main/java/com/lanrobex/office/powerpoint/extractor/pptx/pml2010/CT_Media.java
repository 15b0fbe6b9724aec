/*
 * Represents a media element. setAttributes takes embed and link from the relationships namespace,
 * and getHandlerWithSetMember creates the trim, fade, bookmark list or extension list child,
 * stores it in its field and returns it for the parser to fill. Each child field stays null until
 * that child appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Media extends ElementRecord {	
	
	//属性
	public String embed;
	public String link;
	
   //成员
	public CT_MediaTrim trim;
	public CT_MediaFade fade;
	public CT_MediaBookmarkList bmkLst;
	public CT_ExtensionList extLst;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships","embed");
		if(tmp != null) {this.embed = new String(tmp);}
		
		tmp = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships","link");
		if(tmp != null) {this.link = new String(tmp);}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		ElementRecord result = null;
		// All four children match only in this one namespace, and a second occurrence of a child
		// replaces the first record.
		if("trim".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			this.trim = new CT_MediaTrim();
			result = this.trim;
		}
		else if("fade".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			this.fade = new CT_MediaFade();
			result = this.fade;
		}
		else if("bmkLst".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			this.bmkLst = new CT_MediaBookmarkList();
			result = this.bmkLst;
		}
		else if("extLst".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			// extLst uses the CT_ExtensionList type from the pml package, while the other three
			// children use types from this package.
			this.extLst = new CT_ExtensionList();
			result = this.extLst;
		}
		else
		{
			// An unknown name, or a known name in another namespace, aborts parsing with an
			// unchecked exception.
			throw new RuntimeException("Element 'CT_Media' sholdn't have child element '" + local + "'!");
		}
		return result;
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
