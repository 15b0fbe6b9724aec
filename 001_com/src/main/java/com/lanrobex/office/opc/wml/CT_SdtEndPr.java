/*
 * Keeps the run-property children of an end-properties element and writes them back as XML.
 * appendMember records every child in members and also adds CT_RPr children to rPr. serialize
 * writes a start tag with the caller's name, each member in append order, and the end tag.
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
public class CT_SdtEndPr extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement> ();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * rPr grows by one for each CT_RPr appended and is never cleared here; members holds those
	 * same objects as well as any other type appended.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_RPr.class.isInstance(member))
			rPr.add((CT_RPr) member);
	}

	public java.util.List<CT_RPr> rPr = new java.util.ArrayList<CT_RPr>();
	
	public boolean isValidateMember(OfficeElement member) {
		 Class<CT_RPr> c;
		    c = CT_RPr.class;
		    Class< ? extends OfficeElement> cl = member.getClass();
		    
		    if( c.isInstance( cl)) return true;
		    else return false;
	}
	
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,  String name) {
		

		try {
			CT_SdtEndPr elem = (CT_SdtEndPr)element;
			 // The tag goes in the WordprocessingML main namespace under the caller's name, so the
			 // parent chooses the element name.
			 xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			 
			
				 		Iterator<OfficeElement> itr;
						itr = elem.getMembers ();
						while (itr.hasNext()) {
							OfficeElement e = itr.next();
							e.serialize (e, xmlSerializer, e.getTagName());

						}
				 
			 
			 
			 
			 
			 xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",name);
			
 		} catch (Exception e) {
 			System.err.println("CT_SdtEndPr");
 			System.err.println(e);
 		}
	}
}
