/*
 * Holds a string in unnamed and ordered child elements, and writes them as one shared types
 * element with unnamed as a namespace-free attribute. serialize works on the element it is given,
 * casting it to this class, and recurses into each child under the child's tag name.
 */
package com.lanrobex.office.opc.officeDocument.sharedTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_TrueFalseBlankType extends OfficeElement {
	/**
	 * Fixed at -1 so the serialized form keeps the same id whenever the class is recompiled.
	 */
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String unnamed;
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
			// If e is some other OfficeElement the cast throws before startTag, so the failure is
			// printed and nothing at all is written.
			ST_TrueFalseBlankType element = (ST_TrueFalseBlankType) e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", tag);
			xmlSerializer.attribute("", "unnamed",  element.unnamed.toString());
			for (Iterator<OfficeElement>  iterator = element.getMembers(); iterator.hasNext();) {
				OfficeElement childElement = iterator.next();
				childElement.serialize(childElement, xmlSerializer, childElement.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", tag);
		}  catch (Exception ex) { System.err.println("ST_TrueFalseBlankType"); System.err.println(ex);}
	}

  }
