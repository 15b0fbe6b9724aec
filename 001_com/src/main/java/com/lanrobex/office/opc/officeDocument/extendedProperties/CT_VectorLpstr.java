/*
 * Wraps child elements in one element of the extended-properties namespace; isValidateMember
 * limits those children to CT_Vector. Children are kept in a LinkedList in append order, and
 * serialize writes each one under its own tag name between the start and end tags. An empty list
 * yields an empty element.
 */
package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.docPropsVTypes.CT_Vector;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_VectorLpstr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_VectorLpstr() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts a CT_Vector or any subclass of it; appendMember does not call this, so the check is
	 * up to the caller.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| CT_Vector.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_VectorLpstr doc=(CT_VectorLpstr)pDocument;
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", tagName);

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", tagName);

		}catch (Exception e){
			// Errors are only printed to standard error, and the caller gets no exception.
			System.err.println("CT_VectorLpstr");
			System.err.println(e);
		}
	}
}
