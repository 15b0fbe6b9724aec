/*
 * Copies the twelve color scheme mapping attributes into string fields: bg1, t1, bg2 and t2, the
 * six accents, and the two hyperlink colors. Every attribute is optional and none is validated or
 * parsed, so an absent one leaves its field null. The element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorSchemeMapping extends ElementRecord {
	// Attributes
	public String bg1;
	public String t1;
	public String bg2;
	public String t2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hyperlink;
	public String followedHyperlink;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		// Each lookup reuses temp and does not depend on the others. The order of reads does not
		// matter, and a missing attribute leaves only its own field null.
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bg1");
		if(temp!=null){
			bg1 = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t1");
		if(temp!=null){
			t1 = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bg2");
		if(temp!=null){
			bg2 = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t2");
		if(temp!=null){
			t2 = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent1");
		if(temp!=null){
			accent1 = new String(temp);
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent2");
		if(temp!=null){
			accent2 = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent3");
		if(temp!=null){
			accent3 = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent4");
		if(temp!=null){
			accent4 = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent5");
		if(temp!=null){
			accent5 = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "accent6");
		if(temp!=null){
			accent6 = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hyperlink");
		if(temp!=null){
			hyperlink = new String(temp);
		}
		
		// Lookups use the WordprocessingML main namespace URI, so attributes in another namespace
		// or in none are ignored rather than reported.
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "followedHyperlink");
		if(temp!=null){
			followedHyperlink = new String(temp);
		}
	}

	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		// Any child element stops parsing of this element with an unchecked RuntimeException that
		// carries the child's local name.
		throw new RuntimeException("Element 'CT_ColorSchemeMapping' sholdn't have child element '" + localname + "'!");
	}
}
