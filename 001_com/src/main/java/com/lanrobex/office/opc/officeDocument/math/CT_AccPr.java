/*
 * Groups child elements, which isValidateMember limits to CT_Char and CT_CtrlPr types, and writes
 * them as one element in the math namespace. serialize writes the element passed as pDocument, not
 * this, and visits its children through getMembers in append order.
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
public class CT_AccPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AccPr() {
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
	 * Returns true for CT_Char, CT_CtrlPr or a subclass of either; any other class, including
	 * other math types, gives false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> rtti = member.getClass();
		return false
				|| CT_Char.class.isAssignableFrom(rtti)
				|| CT_CtrlPr.class.isAssignableFrom(rtti)
				;
	}

	@Override
	public void serialize(OfficeElement pDocument, XmlSerializer serializer, String tagName) {
		try {
			CT_AccPr doc=(CT_AccPr)pDocument;
				serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> it=doc.getMembers();
			while(it.hasNext())
			{
				OfficeElement ele=it.next();
				// Each child is given itself as the element to write and supplies its own tag
				// name, so the nesting in the output follows the object tree.
				ele.serialize(ele,serializer,ele.getTagName());
			}
				serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		}catch (Exception e){
			System.err.println("CT_AccPr");
			System.err.println(e);
		}
	}
}
