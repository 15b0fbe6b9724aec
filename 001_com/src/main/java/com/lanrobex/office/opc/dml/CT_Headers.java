/*
 * Holds the header entries as an ordered list of child elements and writes them inside one
 * DrawingML element, each entry serialized under its own tag name.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Kopfzeilen
 * 
 * 
 */
@NotThreadSafe
public class CT_Headers extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Only stringType elements pass; appendMember does not apply this test, so validation is left
	 * to whoever appends.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return stringType.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_Headers info = (CT_Headers) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// An empty list still produces a start and end tag with nothing between them.
			for(Iterator<OfficeElement> iter = info.getMembers(); iter.hasNext();)
			{
				OfficeElement member = iter.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
		} 
		catch (Exception e) 
		{
			System.err.println("CT_Headers");
			System.err.println(e);
		}
	}

}
