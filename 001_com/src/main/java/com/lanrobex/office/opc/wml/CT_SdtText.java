/*
 * Represents a text control's properties: an optional multiLine attribute string and a list of
 * children in append order. appendMember only adds to that list. serialize writes the start tag
 * named by the caller, the attribute, each child under its own tag name, and then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SdtText extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Written verbatim as the multiLine attribute; the string is not checked here, so any text set
	 * on it appears as given.
	 */
	public @Nullable String multiLine;
	
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	/**
	 * multiLine is written immediately after the start tag. If it is null, the attribute is
	 * omitted.
	 */
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		

		try {
			CT_SdtText elem = (CT_SdtText)element;
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
				 	if (elem.multiLine != null)
					 	xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "multiLine", elem.multiLine.toString());
				
		
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 // The end tag uses the same namespace and name as the start tag, which the serializer
			 // needs in order to close the element it opened.
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtText");
 			System.err.println(e);
 		}
	}
}
