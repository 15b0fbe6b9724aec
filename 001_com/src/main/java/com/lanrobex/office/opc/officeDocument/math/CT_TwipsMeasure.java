/*
 * Holds a string val and an ordered list of child elements and writes them as one XML element in
 * the Office math namespace. serialize opens the tag, adds val as an attribute, writes each child
 * under its own tag name in the order appendMember added them, then closes the tag.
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
public class CT_TwipsMeasure extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Must be set before serialize; a null here throws inside the try, leaving the start tag
	 * written without its end tag.
	 */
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
			CT_TwipsMeasure element = (CT_TwipsMeasure) e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val",  element.val.toString());
			for (Iterator<OfficeElement>  iterator = element.getMembers(); iterator.hasNext();) {
				OfficeElement childElement = iterator.next();
				childElement.serialize(childElement, xmlSerializer, childElement.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		}  catch (Exception ex) { System.err.println("CT_TwipsMeasure"); System.err.println(ex);}
	}

  }
