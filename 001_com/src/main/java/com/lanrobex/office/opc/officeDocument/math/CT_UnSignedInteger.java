/*
 * Holds a Long val and an ordered list of child elements and writes them as one XML element in the
 * Office math namespace. Children go in through appendMember, which never consults
 * isValidateMember, and serialize writes them in insertion order between the element's start and
 * end tag.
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
public class CT_UnSignedInteger extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Written through toString as a decimal attribute, so 1440L becomes val="1440"; a null value
	 * throws inside serialize.
	 */
	@Nonnull
	public Long val;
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
			// A failed cast is caught before anything is written, so a mismatched element produces
			// no output.
			CT_UnSignedInteger element = (CT_UnSignedInteger) e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val",  element.val.toString());
			for (Iterator<OfficeElement>  iterator = element.getMembers(); iterator.hasNext();) {
				OfficeElement childElement = iterator.next();
				childElement.serialize(childElement, xmlSerializer, childElement.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		}  catch (Exception ex) { System.err.println("CT_UnSignedInteger"); System.err.println(ex);}
	}

  }
