/*
 * Represents a relative rectangle element with four nullable offset strings and an ordered list of
 * children, in the DrawingML main namespace. serialize writes the start tag, then each appended
 * child under its own tag name in insertion order, then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RelativeRect extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	//Left Offset
	@Nullable
	public String l;
	//Top Offset
	@Nullable
	public String t;
	//Right Offset
	@Nullable
	public String r;
	//Bottom Offset
	@Nullable
	public String b;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_RelativeRect() {

	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds the element without calling isValidateMember, which rejects every non-null member.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		
		
	}

	public boolean isValidateMember(OfficeElement e) {
		// fails fast on a null member
		e.getClass();
		// No member type is accepted for this element.
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname) {
		try{
			CT_RelativeRect ele = (CT_RelativeRect)e;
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
			System.err.println("CT_RelativeRect");
			System.err.println(exc);
		}
	}
}
