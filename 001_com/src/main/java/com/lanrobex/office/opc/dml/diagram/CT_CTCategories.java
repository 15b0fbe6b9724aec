/*
 * Groups CT_CTCategory children under one diagram-namespace element with no attributes and writes
 * them in append order.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CTCategories extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	/**
	 * Only CT_CTCategory instances are accepted; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 
				CT_CTCategory.class.isInstance(member);
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_CTCategories self = (CT_CTCategories) dml2006Kind;
			// The tag name comes from the caller, not from this class, so the same object can be
			// written under whatever name the parent passes.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
			// Each child writes itself under its own getTagName(), so an empty list yields just
			// the start and end tags.
			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
		}
		catch(Exception e) {
			System.err.println("CT_CTCategories");
			System.err.println(e);
		}
	}

}
