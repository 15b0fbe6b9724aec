/*
 * Represents a 2D scale element that holds an ordered list of children in the DrawingML main
 * namespace. serialize writes each appended child under its own tag name, between the start and
 * end tags.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Scale2D extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_Scale2D() {

	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds the element without calling isValidateMember, so any element added here is written.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		
		
	}

	public boolean isValidateMember(OfficeElement e) {
		// Only CT_Ratio instances are accepted, and null gives false.
		return CT_Ratio.class.isInstance(e)||CT_Ratio.class.isInstance(e);
	}

	@SuppressWarnings("unused")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname) {
		try{
			CT_Scale2D ele = (CT_Scale2D)e;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
			Iterator<OfficeElement> iter = ele.getMembers();
			while(iter.hasNext()){
				OfficeElement m = iter.next();
				m.serialize(m, s, m.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
		}catch(Exception exc){
			// The error is printed and not rethrown, so the caller gets no sign of it and s may be
			// left with an open start tag.
			System.err.println("CT_Scale2D");
			System.err.println(exc);
		}
	}

}
