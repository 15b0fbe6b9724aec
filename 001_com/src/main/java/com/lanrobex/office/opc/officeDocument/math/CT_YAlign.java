/*
 * Holds a string val plus child elements and writes them as a single Office math element carrying
 * val as a namespaced attribute. Callers fill members through appendMember and then call
 * serialize, which recurses into each child's own serialize under that child's tag name.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_YAlign extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String val;
	@Nonnull
	 private List<OfficeElement> members= new LinkedList<OfficeElement>();
	 
	 public Iterator<OfficeElement> getMembers() {
	  return members.iterator();
	 }

	 public void appendMember(OfficeElement member) {
		 members.add(member);
	 }
	 public boolean isValidateMember(OfficeElement member) {
		  // fails on null; no child type is accepted
		  member.getClass();
		  return false;
	 }
	
	@Override
	public void serialize (OfficeElement e, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_YAlign element = (CT_YAlign) e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", element.val.toString());
			// Iterates the members of the element passed in, not of this object, so any instance
			// can write another; the children run in the order they were appended.
			for (Iterator<OfficeElement>  iterator = element.getMembers(); iterator.hasNext();) {
				OfficeElement childElement = iterator.next();
				childElement.serialize(childElement, xmlSerializer, childElement.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		}  catch (Exception ex) { System.err.println("CT_YAlign"); System.err.println(ex);}
	}

  }
