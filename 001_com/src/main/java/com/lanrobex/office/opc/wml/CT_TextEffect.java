/*
 * Holds a WordprocessingML element with a required val attribute and child elements, serialized
 * through XmlPull in a fixed order: start tag, val, children in append order, end tag. Each child
 * writes itself using its own tag name. Unlike several sibling types, which only print failures,
 * serialize here propagates them to the caller.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextEffect extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull
	public String val;
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> c;
		c = member.getClass();
		boolean isNotValid;
		isNotValid = false;
		return isNotValid;
	}

	/**
	 * Any exception, including a failed cast, is printed and rethrown as an unchecked exception,
	 * so an element left without its end tag is reported to the caller.
	 */
	public void serialize(OfficeElement value, XmlSerializer s, String tagName) {
		try {
			CT_TextEffect v = (CT_TextEffect) value;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			
			// A null val throws here, after the start tag has already been written, and the
			// exception goes to the catch below.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", v.val.toString());
			
			Iterator<OfficeElement> memberIt;
			memberIt = v.getMembers();
			OfficeElement member;
			while (memberIt.hasNext()){
				member = memberIt.next();
				// Each child supplies its own tag name, so this loop needs no knowledge of child
				// element names.
				member.serialize(member, s, member.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
		    System.err.println("CT_TextEffect");
            System.err.println(e);
            throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Initialised empty by the constructor, and append order is output order.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_TextEffect() {
		this.members = new LinkedList<OfficeElement>();
	}
	
}
